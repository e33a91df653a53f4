/*
 * Drives the screen that edits one custom list. It loads all of the user's lists and then the
 * stocks of the chosen list in one chained request, reports which lists contain a given stock, and
 * sends add, remove, create and reorder requests for stocks. The access key and language come from
 * the inherited mApp, and every request goes through the inherited retrofitUtil. Results reach the
 * view through mvpView, which the constructor attaches. Add and remove answer with toasts, reorder
 * shows nothing, and creating a list reloads the stock's list membership.
 */
package com.lanvitra.phone.presenter.whatlist;

import com.lanvitra.models.DataItem;
import com.lanvitra.models.MyList;
import com.lanvitra.models.StockInList;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.models.WatchListEditModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.WatchListContract;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cache.CustomListCache;

/**
 * Handles the stocks of one custom list and which lists a stock belongs to. The list of all lists
 * is kept in customLists so the view receives it together with the stocks.
 */
public class EditListPresenter extends BasePresenter<WatchListContract.EditView> implements WatchListContract.EditPresenter {
    /**
     * Written inside the flatMap of getCustomList and read by its _onNext, which hands it to the
     * view unchanged; the listIndex argument indexes into it.
     */
    List<DataItem> customLists;
    /**
     * Holds the listIndex passed to the latest getCustomList call.
     */
    int mCurrListIndex;

    /**
     * attachView sets mvpView, which each _onNext that updates the view dereferences.
     */
    public EditListPresenter(WatchListContract.EditView view){
        attachView(view);
    }

    /**
     * Makes two requests in sequence: first the lists with notes, then the stocks of the list at
     * position listIndex in that response. If listIndex is outside the returned lists, get throws
     * inside apply and the stream ends in error; because _onError is empty, the view is then not
     * updated.
     */
    @Override
    public void getCustomList(int listIndex) {
        mCurrListIndex = listIndex;
        retrofitUtil.getCustomListWithNote(mApp.getmAccessKey(),mApp.getLang())
                .flatMap(new Function<MyList, Observable<WatchListEditModel>>() {
                    @Override
                    public Observable<WatchListEditModel> apply(MyList myList) throws Exception {
                        CustomListCache.log(myList.toString());

                        // customLists is set on the IO thread before the stocks request is made.
                        // So when _onNext runs, customLists always holds the lists from this same
                        // chain. Until the first response it is null.
                        customLists = myList.getData();
                        // The id is turned into text by concatenation with an empty string, so a
                        // numeric id 17 is sent as "17". The remaining arguments are fixed and go
                        // out the same on every call.
                        return retrofitUtil.getCustomListGetStocks(mApp.getmAccessKey()
                        ,""+customLists.get(listIndex).getListId(),mApp.getLang(),null,null,null,"false" ,null);
                    }
                })
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<WatchListEditModel>() {

                    @Override
                    public void _onSubscribe(Disposable d) {
                        // Only the two read requests in this class hand their Disposable to
                        // addSubscrebe; the post requests leave _onSubscribe empty.
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(WatchListEditModel data) {
                        // data.data holds the stocks of the chosen list, and customLists holds the
                        // full set of lists from the first response of the same chain.
                        mvpView.showCustomList(data.data,customLists);
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    /**
     * Asks which lists contain secId and turns each returned entry into a map with the keys
     * ListId, ListName and InList, keeping the server's order. For example, a stock that is in two
     * of three lists yields three maps, two of them with InList true.
     */
    @Override
    public void getCustomListStockInList(final String secId) {
        retrofitUtil.getCustomListStockInList(mApp.getmAccessKey(),secId,mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockInList>() {
                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(StockInList data) {

                        List<HashMap> beans = new ArrayList<>();
                        for (StockInList.DataDTO dataBean: data.getData()) {

                            HashMap<String, Object> maps = new HashMap<>();
                            maps.put("ListId", dataBean.getListId());
                            maps.put("ListName", dataBean.getListName());
                            maps.put("InList", dataBean.isInList());

                            beans.add(maps);
                        }

                        // The raw cast hands the maps over without a generic type.
                        mvpView.showCustomListStockInList((List) beans);
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    /**
     * Adds secId to listId. Success toasts the Added string, and failure toasts the message given
     * to _onError.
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
     * Creates a list called name. On success it toasts and then reloads the membership of secId,
     * so the membership view is rebuilt after the create; a failure shows nothing.
     */
    @Override
    public void postCustomListCreate(String name, String secId) {
        retrofitUtil.postCustomListCreate(mApp.getmAccessKey(),name)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        ToastUtils.showShortToastSafe(R.string.New_Portfolio_Successful);
                        getCustomListStockInList(secId);
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    /**
     * Removes secId from listId, with the same toast handling as postCustomListAddStock.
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
     * secIds is sent as given, and neither success nor failure reaches the view or a toast.
     */
    @Override
    public void postCustomListReorderStocks(String listId, String secIds) {
        retrofitUtil.postCustomListReorderStocks(mApp.getmAccessKey(),listId,secIds)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {

                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }
}
