/*
 * Backs the stock search screen: it loads popular stocks, keyword results and the search history,
 * reports a search hit for a security and country code, clears the history, and lets the user put
 * a stock into lists or take it out. A stock's list membership comes back as maps with ListId,
 * ListName and InList. It is returned together with the stock's id and name, so the view knows
 * which stock the maps belong to. Creating a list reloads that membership, while adding and
 * removing only toast. The fetches, postSearchHit and setDelSearchHistory register their
 * Disposable with addSubscrebe; the three list writes do not.
 */
package com.lanvitra.phone.presenter.whatlist;

import com.lanvitra.models.StockInList;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.WatchListContract;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no fields; securityId and stockName travel through the method arguments and back to the
 * view.
 */
public class SearchStockPresenter extends BasePresenter<WatchListContract.SearchView> implements WatchListContract.SearchPresenter {

    public SearchStockPresenter(WatchListContract.SearchView view){
        attachView(view);
    }

    /**
     * securityId drives the request, and stockName is only carried through so that
     * showCustomListStockInList receives both along with the maps.
     */
    @Override
    public void getCustomListStockInList(final String securityId, final String stockName) {
        retrofitUtil.getCustomListStockInList(mApp.getmAccessKey(),securityId,mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockInList>() {
                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(StockInList data) {
                        // The view is checked first, so a response that arrives with no view
                        // attached is dropped instead of dereferencing null.
                        if(mvpView != null){
                            List<HashMap> beans = new ArrayList<>();

                            List<StockInList.DataDTO> dataDTOS = data.getData();
                            // When the response has no data list, the view is not called at all;
                            // an empty list still calls it, with no maps.
                            if (null != dataDTOS){
                                for (StockInList.DataDTO dataBean: dataDTOS) {

                                    HashMap<String, Object> maps = new HashMap<>();
                                    maps.put("ListId", dataBean.getListId());
                                    maps.put("ListName", dataBean.getListName());
                                    maps.put("InList", dataBean.isInList());

                                    beans.add(maps);
                                }
                                mvpView.showCustomListStockInList((List) beans, securityId, stockName);
                            }


                        }

                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    @Override
    public void getPopular() {
        retrofitUtil.getPopular(mApp.getmAccessKey(),mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        // GetTable converts the response data before it reaches the view;
                        // showQuery and showSearchHistory receive data converted the same way.
                        mvpView.showPopular(userPrefs.GetTable(userPrefs.data));
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    @Override
    public void getQuery(String keyword) {
        // The keyword goes out with the fixed numbers 1 and 30 on every search, so repeated calls
        // with the same keyword send the same request.
        retrofitUtil.getQuery(mApp.getmAccessKey(),keyword,1,30,mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        mvpView.showQuery(userPrefs.GetTable(userPrefs.data));
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    @Override
    public void getSearchHistory() {
        retrofitUtil.getSearchHistory(mApp.getmAccessKey(),mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        mvpView.showSearchHistory(userPrefs.GetTable(userPrefs.data));
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    /**
     * Success toasts Added and failure toasts the error message; the membership shown in the view
     * is not reloaded.
     */
    @Override
    public void postCustomListAddStock(String listId, String secId) {
        retrofitUtil.postCustomListAddStock(mApp.getmAccessKey(),listId,secId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {

                        ToastUtils.showShortToastSafe(R.string.Added);
                    }

                    @Override
                    public void _onError(String msg) {
                        ToastUtils.showShortToastSafe(msg);
                    }
                });
    }

    /**
     * listName is used only for the create request. A failure is toasted, and success rebuilds the
     * membership of securityId through getCustomListStockInList.
     */
    @Override
    public void postCustomListCreate(String listName,String securityId, final String stockName) {
        retrofitUtil.postCustomListCreate(mApp.getmAccessKey(),listName)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        //创建成功后更新列表
                        getCustomListStockInList(securityId, stockName);
                    }

                    @Override
                    public void _onError(String msg) {
                        ToastUtils.showShortToastSafe(msg);
                    }
                });
    }

    /**
     * Mirrors postCustomListAddStock, with the Deleted toast.
     */
    @Override
    public void postCustomListDelStock(String listId, String secId) {
        retrofitUtil.postCustomListDelStock(mApp.getmAccessKey(),listId,secId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {

                        ToastUtils.showShortToastSafe(R.string.Deleted);

                    }

                    @Override
                    public void _onError(String msg) {
                        ToastUtils.showShortToastSafe(msg);
                    }
                });
    }

    /**
     * Sends securityId and countryCode and ignores both success and failure.
     */
    @Override
    public void postSearchHit(String securityId, String countryCode) {
        retrofitUtil.postSearchHit(mApp.getmAccessKey(),securityId,countryCode)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                    }

                    @Override
                    public void _onError(String msg) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }
                });
    }

    /**
     * Clears the history on the server only; the shown history changes only when getSearchHistory
     * is called again.
     */
    @Override
    public void setDelSearchHistory() {
        retrofitUtil.setDelSearchHistory(mApp.getmAccessKey())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                    }

                    @Override
                    public void _onError(String msg) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }
                });
    }
}
