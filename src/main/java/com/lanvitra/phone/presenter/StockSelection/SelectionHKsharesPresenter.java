/*
 * Presenter for the Hong Kong stock-selection screen. Each public method starts one request
 * through retrofitUtil and switches it to the main thread with RxSchedulersHelper.io_main.
 * Responses are turned into table rows with GetTable or plain maps and passed to the attached
 * view. Most request handles go to addSubscrebe. Creating a custom list chains into the membership
 * lookup, so the view gets the updated lists straight after. The maps field holds the rows of the
 * last user-data response between a request and its callback.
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

public class SelectionHKsharesPresenter extends BasePresenter<StockSelectionContract.SelectionHKsharesView> implements StockSelectionContract.SelectionHKsharesPresenter {
    /**
     * Held request handles that cancelHKFrontPageDigest disposes; any of them may be null.
     */
    private Disposable HKdisposableFrontPageDigest;
    private Disposable HKPortfolioSummariesdisposableFrontPageDigest;
    private Disposable HKdisposablePortfolioSummariesList;
    /**
     * Rows of the latest user-data response. getUserDataGet empties it when a request starts and
     * replaces it with the returned table, whose first row's "value" holds the saved settings as
     * JSON.
     */
    List<Map<String, String>> maps = new ArrayList<Map<String, String>>();

    public SelectionHKsharesPresenter(StockSelectionContract.SelectionHKsharesView view) {
        attachView(view);
    }

    /**
     * Disposes the three held handles one after another; cancelTool passes over any that are null,
     * so this can be called at any time.
     */
    public void cancelHKFrontPageDigest() {
        cancelTool(HKdisposableFrontPageDigest);
        cancelTool(HKPortfolioSummariesdisposableFrontPageDigest);
        cancelTool(HKdisposablePortfolioSummariesList);
    }

    /**
     * The null check lets callers pass a handle that was never set without a NullPointerException.
     */
    public void cancelTool(Disposable toolDisposable) {
        if (toolDisposable != null) {
            toolDisposable.dispose();
        }
    }

    @Override
    public void getFrontPageDigest(String frequency, final String boardId) {
        // The market is fixed to "HKSHARES". A single response fills five tables, and the caller's
        // boardId is passed back with them so the view knows which section they belong to.
        retrofitUtil.getFrontPageDigest("HKSHARES", mApp.getmAccessKey(), mApp.getLang(), frequency, boardId)
                .compose(RxSchedulersHelper.<PortfolioModel>io_main())
                .subscribe(new RxOberverver<PortfolioModel>() {
                    @Override
                    public void _onError(String msg) {
                        // A failed digest request is reported only through showErr; no partial
                        // tables reach the view.
                        mvpView.showErr();
                    }

                    @Override
                    public void _onNext(PortfolioModel headBean) {
                        // The five tables are converted by GetTable and passed in a fixed order:
                        // top33, buyPoint, volumeUp, incomeStocks, wonPortfolio. The view's
                        // parameters must follow that order.
                        mvpView.showFrontPageDigest(boardId, headBean.GetTable(headBean.top33), headBean.GetTable(headBean.buyPoint),
                                headBean.GetTable(headBean.volumeUp), headBean.GetTable(headBean.incomeStocks), headBean.GetTable(headBean.wonPortfolio));
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }
                });
    }

    @Override
    public void getPortfolio(String marketId, String portfolioName, final String securityId, final String mic, String query, String sort, String... boardIds) {
        // The access key, language and the stored minichat value are added to the caller's
        // arguments. Any board ids are forwarded as given.
        retrofitUtil.getWonListTBUI(marketId, portfolioName, mApp.getmAccessKey(), mApp.getLang(), query, sort, SharedPreferenceUtil.getMinichat(), boardIds)
                .compose(RxSchedulersHelper.<PortfolioModel>io_main())
                .subscribe(new RxOberverver<PortfolioModel>() {
                    // A failure is dropped here, so the view gets no call when the list request
                    // fails.
                    @Override
                    public void _onError(String msg) {
                    }

                    @Override
                    public void _onNext(PortfolioModel headBean) {
                        // securityId and mic are never sent with the request. They are captured
                        // and handed back with the table so the view can match the result to the
                        // stock it asked about.
                        mvpView.showPortfoliotoDetail(securityId, mic, headBean.GetTable(headBean.data));
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }
                });
    }

    // 获取custom list 的stock对应的ListId
    @Override
    public void getCustomListStockInList(final String securityId) {
        retrofitUtil.getCustomListStockInList(mApp.getmAccessKey(), securityId, mApp.getLang())
                .compose(RxSchedulersHelper.<StockInList>io_main())
                .subscribe(new RxOberverver<StockInList>() {
                    @Override
                    public void _onError(String msg) {
                    }

                    @Override
                    public void _onNext(StockInList stockInList) {
                        // Each DataDTO becomes one map with the keys ListId, ListName and InList,
                        // kept in the server's order; an empty data list gives the view an empty
                        // list.
                        List<Map<String, Object>> data = new ArrayList<>();
                        for (StockInList.DataDTO dataDTO : stockInList.getData()) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("ListId", dataDTO.getListId());
                            map.put("ListName", dataDTO.getListName());
                            map.put("InList", dataDTO.isInList());
                            data.add(map);
                        }
                        mvpView.showCustomListStockInList((List) data);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }
                });
    }

    @Override
    public void getUserDataGet(String names) {
        // Emptied before the request is sent, so maps stays empty until a response with rows
        // arrives.
        maps.clear();
        retrofitUtil.getUserDataGet(mApp.getmAccessKey(), names)
                .compose(RxSchedulersHelper.<StockSelectionModel>io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onError(String msg) {

                    }

                    @Override
                    public void _onNext(StockSelectionModel t) {
                        JSONObject jsonObject = null;
                        String query = null;
                        String sort = null;
                        // Only the first row's "value" is read, as a JSON string. With no rows,
                        // query and sort stay null and the view gets two nulls.
                        if (t.data != null && t.GetTable(t.data).size() > 0) {
                            maps = t.GetTable(t.data);
                            String data = maps.get(0).get("value");
                            try {
                                jsonObject = new JSONObject(data);
                                query = jsonObject.getString("query");
                                sort = jsonObject.getString("sort");
                                // The marketId and enable values are read and thrown away. A
                                // missing key makes these calls throw JSONException, which is
                                // caught below. Values read before the throw stay set, so
                                // {"query":"a","sort":"b"} with no marketId still shows "a" and
                                // "b".
                                jsonObject.getString("marketId");
                                jsonObject.getBoolean("enable");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        mvpView.showUserDataGet(query, sort);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }
                });
    }

    @Override
    public void postCustomListAddStock(String listId, final String securityId) {
        // Adds securityId to the list listId; only success gives feedback, as the Added toast.
        retrofitUtil.postCustomListAddStock(mApp.getmAccessKey(), listId, securityId)
                .compose(RxSchedulersHelper.<UserPrefs>io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String msg) {
                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        ToastUtils.showShortToastSafe(R.string.Added);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                    }
                });
    }

    @Override
    public void postCustomListCreate(String listName, final String securityId) {
        retrofitUtil.postCustomListCreate(mApp.getmAccessKey(), listName)
                .compose(RxSchedulersHelper.<UserPrefs>io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String msg) {
                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        // After the list is created, the membership lookup runs again for
                        // securityId, so the view's list of custom lists is refreshed to include
                        // the new one.
                        ToastUtils.showShortToastSafe(R.string.New_Portfolio_Successful);
                        getCustomListStockInList(securityId);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                    }
                });
    }

    @Override
    public void postCustomListDelStock(String listId, String securityId) {
        // Removes securityId from the list listId; success shows the Deleted toast and a failure
        // is silent.
        retrofitUtil.postCustomListDelStock(mApp.getmAccessKey(), listId, securityId)
                .compose(RxSchedulersHelper.<UserPrefs>io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String msg) {
                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        ToastUtils.showShortToastSafe(R.string.Deleted);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                    }
                });
    }
}
