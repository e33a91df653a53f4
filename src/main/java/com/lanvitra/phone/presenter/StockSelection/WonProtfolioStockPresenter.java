/*
 * Backs a portfolio screen with server calls: the portfolio summary for a market, a list of
 * portfolio commentaries, and the user's custom lists for one security, including creating a list
 * and adding or removing the security. Each call posts its result to the view or shows a toast.
 * postCustomListCreate reloads the security's list membership after success, so the new list
 * appears. Adding and deleting only show a toast and request no refresh.
 */
package com.lanvitra.phone.presenter.StockSelection;

import com.lanvitra.models.PortfolioCommentaryModel;
import com.lanvitra.models.PortfolioModel;
import com.lanvitra.models.StockInList;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class WonProtfolioStockPresenter extends BasePresenter<StockSelectionContract.WonPortfolioView> implements StockSelectionContract.WonPortfolioPresenter {
    public WonProtfolioStockPresenter(StockSelectionContract.WonPortfolioView mvpView) {
        attachView(mvpView);
    }

    private Disposable requestDisposable;

    @Override
    public void getPortfolioSummaries(String marketId) {
        // Passes description1, the whole model and the rows of its digestStock table to the view
        // in one call.
        retrofitUtil.getPortfolioSummaries(marketId, mApp.getmAccessKey(), mApp.getLang()).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<PortfolioModel>() {
            @Override
            public void _onNext(PortfolioModel portfolioModel) {
                mvpView.showPortfolioSummaries(portfolioModel.description1, portfolioModel, portfolioModel.GetTable(portfolioModel.digestStock));
            }

            @Override
            public void _onSubscribe(Disposable d) {
                addSubscrebe(d);
            }

            @Override
            public void _onError(String msg) {

            }
        });

    }

    @Override
    public void getWonPortfolioCommentaryList(String marketId, int page, int pageSize) {
        // Calls the same endpoint as the commentary list presenter. Here only the data reaches the
        // view, and the end-of-data flag is not passed on.
        retrofitUtil.getPortfolioCommentaryList(mApp.getLang(), page, pageSize, marketId).compose(RxSchedulersHelper.io_main()).subscribe(new Observer<PortfolioCommentaryModel>() {

            @Override
            public void onSubscribe(Disposable d) {
                requestDisposable = d;
                addSubscrebe(d);
            }

            @Override
            public void onNext(PortfolioCommentaryModel commentaryModel) {
                mvpView.showWonPortfolioCommentaryList(commentaryModel.data);

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // On any failure this handler only shows a toast. When offline it returns early,
                // and the view is never told about the error.
                if (!SystemUtil.isNetworkConnected()) {
                    ToastUtils.showShortToastSafe(mApp.getResources().getString(R.string.Network_heck));
                    return;
                }
                if (e instanceof ExecutorService) {
                    ToastUtils.showShortToastSafe(e.getMessage());
                } else {
                    ToastUtils.showShortToastSafe(mApp.getResources().getString(R.string.Network_heck));
                }


            }

            @Override
            public void onComplete() {

            }
        });
    }

    List<Map<String, String>> maps = new ArrayList<>();

    @Override
    public void getCustomListStockInList(String securityId) {
        retrofitUtil.getCustomListStockInList(mApp.getmAccessKey(), securityId, mApp.getLang()).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<StockInList>() {
            @Override
            public void _onNext(StockInList userPrefs) {
                // This local list is separate from the maps field. It is rebuilt on each response
                // with one map per custom list, in server order.
                List<Map<String, Object>> maps = new ArrayList<>();
                for (StockInList.DataDTO dto : userPrefs.getData()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("ListId", dto.getListId());
                    map.put("ListName", dto.getListName());
                    // InList is stored as a Boolean object, so readers of these maps must cast it
                    // to a Boolean rather than parse it as a string.
                    map.put("InList", dto.isInList());
                    maps.add(map);
                }
                // The raw List cast drops the generic type, so the Map<String, Object> list is
                // passed to the view without a compile-time type check.
                mvpView.showCustomListStockInList((List) maps);
            }

            @Override
            public void _onSubscribe(Disposable d) {
                addSubscrebe(d);
            }

            @Override
            public void _onError(String msg) {
            }
        });

    }

    @Override
    public void postCustomListCreate(String listName, String securityId) {
        // Only the list name is sent to the server. securityId is used afterwards to reload that
        // security's list membership.
        retrofitUtil.postCustomListCreate(mApp.getmAccessKey(), listName).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<UserPrefs>() {
            @Override
            public void _onNext(UserPrefs userPrefs) {
                ToastUtils.showShortToastSafe(R.string.New_Portfolio_Successful);
                // Refreshes the membership list so the newly created list shows up with its InList
                // state from the server.
                getCustomListStockInList(securityId);
            }

            @Override
            public void _onSubscribe(Disposable d) {

            }

            @Override
            public void _onError(String msg) {

            }
        });
    }

    @Override
    public void postCustomListAddStock(String listId, String securityId) {
        // On success this only shows a toast. The membership list already shown is not reloaded
        // here.
        retrofitUtil.postCustomListAddStock(mApp.getmAccessKey(), listId, securityId).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<UserPrefs>() {
            @Override
            public void _onNext(UserPrefs userPrefs) {
                ToastUtils.showShortToastSafe(R.string.Added);
            }

            @Override
            public void _onSubscribe(Disposable d) {

            }

            @Override
            public void _onError(String msg) {

            }
        });
    }

    @Override
    public void postCustomListDelStock(String listId, String securityId) {
        // Mirrors postCustomListAddStock with the delete endpoint and shows a "deleted" toast. It
        // does not refresh the view either.
        retrofitUtil.postCustomListDelStock(mApp.getmAccessKey(), listId, securityId).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<UserPrefs>() {
            @Override
            public void _onNext(UserPrefs userPrefs) {
                ToastUtils.showShortToastSafe(R.string.Deleted);
            }

            @Override
            public void _onSubscribe(Disposable d) {

            }

            @Override
            public void _onError(String msg) {

            }
        });
    }
}
