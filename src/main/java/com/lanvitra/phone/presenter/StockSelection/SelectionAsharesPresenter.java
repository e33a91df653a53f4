/*
 * Serves the A-share stock selection screen. It loads the front page digest tables, a portfolio's
 * stock list, the user's saved query and sort, and the user's custom lists with whether a stock is
 * in each. It also adds stocks to custom lists, removes them and creates new lists. Every request
 * carries the access key from mApp, and results go to the view or to a short toast.
 * disposableFrontPageDigest is the one piece of shared control; it lets the screen cancel the
 * latest digest request.
 */
package com.lanvitra.phone.presenter.StockSelection;

import com.lanvitra.models.PortfolioModel;
import com.lanvitra.models.StockInList;
import com.lanvitra.models.StockSelectionModel;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectionAsharesPresenter extends BasePresenter<StockSelectionContract.SelectionAsharesView> implements StockSelectionContract.SelectionAsharesPresenter {
    /**
     * Latest digest subscription, overwritten by each getFrontPageDigest, so cancelling stops only
     * the most recent request. It is null until the first subscription.
     */
    private Disposable disposableFrontPageDigest;

    public SelectionAsharesPresenter(StockSelectionContract.SelectionAsharesView view) {
        attachView(view);
    }

    /**
     * Must only be called after getFrontPageDigest has subscribed, because the field is null
     * before that.
     */
    public void cancelFrontPageDigest() {
        disposableFrontPageDigest.dispose();
    }

    @Override
    public void getFrontPageDigest(String frequency, String boardId) {
        // The market is fixed to ASHARES here; frequency and boardId come from the caller.
        retrofitUtil.getFrontPageDigest("ASHARES", mApp.getmAccessKey(), mApp.getLang(), frequency, boardId)
                .compose(RxSchedulersHelper.<PortfolioModel>io_main())
                .subscribe(new RxOberverver<PortfolioModel>() {
                    @Override
                    public void _onError(String msg) {
                        // Unlike the other requests in this presenter, a failed digest is reported
                        // to the view.
                        mvpView.showErr();
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        disposableFrontPageDigest = disposable;
                        addSubscrebe(disposable);
                    }
                    @Override
                    public void _onNext(PortfolioModel model) {
                        // boardId is passed back with the five tables, in the order top33,
                        // buyPoint, volumeUp, incomeStocks and wonPortfolio.
                        mvpView.showFrontPageDigest(boardId, model.GetTable(model.top33), model.GetTable(model.buyPoint),
                                model.GetTable(model.volumeUp), model.GetTable(model.incomeStocks), model.GetTable(model.wonPortfolio));
                    }
                });
    }

    @Override
    public void getPortfolio(String marketId, String portfolioName, String securityId, String MIC, String query, String sort,
                             String... boardIds) {
        // The value from SharedPreferenceUtil.getMinichat is sent alongside the caller's query and
        // sort. securityId and MIC are not sent; they are only handed back to the view with the
        // reply's data table.
        retrofitUtil.getWonListTBUI(marketId, portfolioName, mApp.getmAccessKey(), mApp.getLang(), query, sort, SharedPreferenceUtil.getMinichat(), boardIds)
                .compose(RxSchedulersHelper.<PortfolioModel>io_main())
                .subscribe(new RxOberverver<PortfolioModel>() {
                    @Override
                    public void _onError(String msg) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(PortfolioModel model) {
                        mvpView.showPortfoliotoDetail(securityId, MIC, model.GetTable(model.data));
                    }
                });
    }

    /**
     * Rows of the latest user data reply. They are cleared before each request and replaced only
     * when the reply has rows.
     */
    List<Map<String, String>> maps = new ArrayList<>();
    @Override
    public void getUserDataGet(String key) {
        maps.clear();
        retrofitUtil.getUserDataGet(mApp.getmAccessKey(), key)
                .compose(RxSchedulersHelper.<StockSelectionModel>io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onError(String msg) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(StockSelectionModel model) {
                        // query and sort stay null when there are no rows or parsing fails before
                        // reaching them, and showUserDataGet is still called.
                        String query = null, sort = null;
                        if (model.data != null && model.GetTable(model.data).size() > 0) {
                            maps = model.GetTable(model.data);
                            try {
                                // Only the first row's value is parsed. An exception on marketId
                                // or enable comes after query and sort are set, so both still
                                // reach the view; the enable value is read but never passed on.
                                JSONObject jsonObject = new JSONObject(maps.get(0).get("value"));
                                query = jsonObject.getString("query");
                                sort = jsonObject.getString("sort");
                                // only check that these keys are present
                                jsonObject.getString("marketId");
                                jsonObject.getBoolean("enable");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        mvpView.showUserDataGet(query, sort);
                    }
                });
    }

    @Override
    public void getCustomListStockInList(String listId) {
        retrofitUtil.getCustomListStockInList(mApp.getmAccessKey(), listId, mApp.getLang())
                .compose(RxSchedulersHelper.<StockInList>io_main())
                .subscribe(new RxOberverver<StockInList>() {
                    @Override
                    public void _onError(String msg) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(StockInList model) {
                        // Each DataDTO becomes a map with the keys ListId, ListName and InList,
                        // where InList holds the boolean from isInList.
                        List<Map<String, Object>> lists = new ArrayList<>();
                        // Rows are built in the reply's order, one per list.
                        for (StockInList.DataDTO data : model.getData()) {
                            Map<String, Object> listMap = new HashMap<String, Object>();
                            listMap.put("ListId", data.getListId());
                            listMap.put("ListName", data.getListName());
                            listMap.put("InList", data.isInList());
                            lists.add(listMap);
                        }
                        // The rows are passed through a raw List cast, which drops the Map<String,
                        // Object> element type without a check.
                        mvpView.showCustomListStockInList((List) lists);
                    }
                });
    }

    @Override
    public void postCustomListAddStock(String ListId, String StockId) {
        // The subscription is not registered through addSubscrebe. A failure shows nothing, and
        // success shows the Added toast.
        retrofitUtil.postCustomListAddStock(mApp.getmAccessKey(), ListId, StockId)
                .compose(RxSchedulersHelper.<UserPrefs>io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String msg) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void _onNext(UserPrefs model) {
                        ToastUtils.showShortToastSafe(R.string.Added);
                    }
                });
    }

    @Override
    public void postCustomListDelStock(String ListId, String StockId) {
        // Unlike adding, a failed delete shows the observer's error message as a toast.
        retrofitUtil.postCustomListDelStock(mApp.getmAccessKey(), ListId, StockId)
                .compose(RxSchedulersHelper.<UserPrefs>io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String msg) {
                        ToastUtils.showShortToastSafe(msg);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void _onNext(UserPrefs model) {
                        ToastUtils.showShortToastSafe(R.string.Deleted);
                    }
                });
    }

    @Override
    public void postCustomListCreate(String ListName, String securityId) {
        // Only the list name is sent; securityId is kept for the reload that follows a successful
        // create.
        retrofitUtil.postCustomListCreate(mApp.getmAccessKey(), ListName)
                .compose(RxSchedulersHelper.<UserPrefs>io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String msg) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(UserPrefs model) {
                        ToastUtils.showShortToastSafe(R.string.New_Portfolio_Successful);
                        // securityId goes in as the argument that getCustomListStockInList sends
                        // as listId, reloading the list rows after the create.
                        getCustomListStockInList(securityId);
                    }
                });
    }
}
