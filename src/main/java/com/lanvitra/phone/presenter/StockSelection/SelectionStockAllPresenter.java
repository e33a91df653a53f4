/*
 * Presenter for the all-markets stock-selection screen. It loads portfolios, commentary pages,
 * screener results and custom-list membership, and saves the user's stored selection settings. Two
 * flows are chained. getUserDataGet reads the saved query, sort and enable flag, then requests the
 * portfolio with or without the saved query. getScreenerSettingsData loads a screener setting,
 * then fetches its stocks through getScreenerStock. Market names are mapped to numeric codes
 * before the screener calls, and a short page of stock results marks the end of paging.
 */
package com.lanvitra.phone.presenter.StockSelection;

import com.lanvitra.models.PortfolioModel;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.models.SmartStockModel;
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

import com.fasterxml.jackson.databind.ObjectMapper;

public class SelectionStockAllPresenter extends BasePresenter<StockSelectionContract.SelectionStockAllView> implements StockSelectionContract.SelectionStockAllPresenter {

    /**
     * Rows of the latest user-data response; getUserDataGet empties it on each call and replaces
     * it with the returned table, whose first row's "value" is the saved settings JSON.
     */
    List<Map<String, String>> maps = new ArrayList<Map<String, String>>();

    public SelectionStockAllPresenter(StockSelectionContract.SelectionStockAllView view) {
        attachView(view);
    }

    @Override
    public void getPortfolio(String marketId, final String portfolioType, String query, String sort, String... boardIds) {
        retrofitUtil.getWonListTBUI(marketId, portfolioType, mApp.getmAccessKey(), mApp.getLang(), query, sort, SharedPreferenceUtil.getMinichat(), boardIds)
                .compose(RxSchedulersHelper.<PortfolioModel>io_main())
                .subscribe(new RxOberverver<PortfolioModel>() {
                    @Override
                    public void _onError(String msg) {
                        mvpView.showErr();
                    }

                    @Override
                    public void _onNext(PortfolioModel headBean) {
                        if (!portfolioType.equals("top33")) {
                            mvpView.showBoardId(headBean.description, headBean.GetTable(headBean.data), headBean.status);
                        } else {
                            mvpView.showTop33(headBean.description, headBean.GetTable(headBean.data), headBean.GetTable(headBean.recentAdditions), headBean.GetTable(headBean.recentRemovals), headBean.status);
                        }

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }
                });
    }

    @Override
    public void getWonPortfolioCommentaryList(int pageNo, int pageSize) {
        // The market is fixed to "HKSHARES", and pageNo and pageSize are passed through as given.
        // The page is shown through showBoardId, the same view call as a non-top33 portfolio.
        retrofitUtil.getWonPortfolioCommentaryList("HKSHARES", mApp.getmAccessKey(), mApp.getLang(), pageNo, pageSize)
                .compose(RxSchedulersHelper.<PortfolioModel>io_main())
                .subscribe(new RxOberverver<PortfolioModel>() {
                    @Override
                    public void _onError(String msg) {
                    }

                    @Override
                    public void _onNext(PortfolioModel headBean) {
                        mvpView.showBoardId(headBean.description, headBean.GetTable(headBean.data), headBean.status);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }
                });
    }


    @Override
    public void getScreenerSettingsData(String marketType, String id, int offset, int limit, String ScreenData) {
        maps.clear();
        // Market names become the numeric codes that the screener calls take: ASHARES to 1,
        // HKSHARES to 2, USSHARES to 3. Any other value, such as an existing "2", is sent
        // unchanged.
        if ("ASHARES".equals(marketType)) {
            marketType = "1";
        } else if ("HKSHARES".equals(marketType)) {
            marketType = "2";
        } else if ("USSHARES".equals(marketType)) {
            marketType = "3";
        }
        //GetScreener setting request
        retrofitUtil.getScreenerSettings(mApp.getmAccessKey(), mApp.getLang(), id, null, null, marketType)
                .compose(RxSchedulersHelper.<ScreenerSettingsModel>io_main())
                .subscribe(new RxOberverver<ScreenerSettingsModel>() {
                    @Override
                    public void _onError(String msg) {
                        mvpView.showErr();
                    }

                    @Override
                    public void _onNext(ScreenerSettingsModel t) {
                        // The stock request is chained only when the settings carry a non-empty
                        // id. It uses the market from the returned setting, not marketType, and
                        // passes the whole settings model on so showStockList receives it. With no
                        // setting, the view gets no call at all.
                        if (t.setting != null && !t.setting.id.isEmpty()) {
                            getScreenerStock(t.setting.market, t.setting.id, offset, limit, ScreenData, t);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }
                });
    }

    @Override
    public void getScreenerStock(String market, String screenerId, int offset, int limit, String ScreenData, ScreenerSettingsModel screenerSettingsModel) {
        // Values are mapped the same way as in getScreenerSettingsData. Integer.valueOf below
        // throws NumberFormatException unless market ends up numeric, so it must be one of the
        // three market names or already a number.
        if ("ASHARES".equals(market)) {
            market = "1";
        } else if ("HKSHARES".equals(market)) {
            market = "2";
        } else if ("USSHARES".equals(market)) {
            market = "3";
        }

        //ScreenerStocks data
        retrofitUtil.getScreenerStock(mApp.getmAccessKey(), Integer.valueOf(market), screenerId, null, offset, limit, mApp.getLang())
                .compose(RxSchedulersHelper.<SmartStockModel>io_main())
                .subscribe(new RxOberverver<SmartStockModel>() {
                    @Override
                    public void _onError(String msg) {
                        mvpView.showErr();
                    }

                    @Override
                    public void _onNext(SmartStockModel t) {
                        // Jackson turns the whole model into plain maps and lists. The header map
                        // and the data list are taken from that copy, so each row can also carry
                        // its columns as a generic map.
                        ObjectMapper g = new ObjectMapper();
                        Map map = g.convertValue(t, Map.class);
                        t.headerJson = (Map<String, String>) map.get("header");
                        List<Map<String, String>> dataJson = (List<Map<String, String>>) map.get("data");
                        if (dataJson != null) {
                            // dataJson is the serialized form of t.data, so index i pairs each row
                            // with its own map. When dataJson is null, for example because data
                            // was absent, the view gets no call.
                            for (int i = 0; i < t.data.size(); i++) {
                                t.data.get(i).jsonData = (Map) dataJson.get(i);
                            }
                            // setCols gets both the typed columns and the header map read above,
                            // so it has to run after headerJson is set.
                            t.setCols(t.cols, t.headerJson);

                            boolean isLastPage = false;
                            // A short page marks the end of the results. For example, with
                            // limit 20, 13 rows give true. Exactly 20 rows give false, even
                            // when nothing follows.
                            if (t.data.size() < limit) {
                                isLastPage = true;
                            } else {
                                isLastPage = false;
                            }
                            mvpView.showStockList(t, isLastPage, screenerSettingsModel);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }
                });
    }

    @Override
    public void getUserDataGet(String marketId, final String portfolioType, String names, final String... boardId) {
        maps.clear();
        retrofitUtil.getUserDataGet(mApp.getmAccessKey(), names)
                .compose(RxSchedulersHelper.<StockSelectionModel>io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onError(String msg) {
                        // On failure the view shows its error, and no portfolio request follows.
                        mvpView.showErr();
                    }

                    @Override
                    public void _onNext(StockSelectionModel t) {
                        JSONObject jsonObject = null;
                        // The defaults are empty strings and false, so with no saved record the
                        // portfolio is still requested, with an empty query.
                        String query = "";
                        String sort = "";
                        boolean selected = false;
                        if (t.data != null && t.GetTable(t.data).size() > 0) {
                            maps = t.GetTable(t.data);
                            String data = maps.get(0).get("value");
                            try {
                                jsonObject = new JSONObject(data);
                                query = jsonObject.getString("query");
                                sort = jsonObject.getString("sort");
                                jsonObject.getString("marketId");
                                selected = jsonObject.getBoolean("enable");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        mvpView.showUserDataGet(query, sort, selected);
                        // The saved enable flag decides whether the saved query filters the
                        // portfolio; the sort is applied either way. For example, query "pe<10",
                        // sort "cap" and enable false lead to a request with "" and "cap". A
                        // record whose enable key is missing leaves selected false, so its query
                        // is dropped too.
                        if (selected) {
                            getPortfolio(marketId, portfolioType, query, sort, boardId);
                        } else {
                            getPortfolio(marketId, portfolioType, "", sort, boardId);
                        }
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
    public void postCustomListAddStock(String listId, final String securityId) {
        retrofitUtil.postCustomListAddStock(mApp.getmAccessKey(), listId, securityId)
                .compose(RxSchedulersHelper.<UserPrefs>io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String msg) {
                        // The failure message of the request is shown to the user as a toast.
                        ToastUtils.showShortToastSafe(msg);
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
                        ToastUtils.showShortToastSafe(R.string.New_Portfolio_Successful);
                        // After the list is created, the membership lookup runs again for
                        // securityId so the view shows the new list.
                        getCustomListStockInList(securityId);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                    }
                });
    }

    @Override
    public void postCustomListDelStock(String listId, String securityId) {
        retrofitUtil.postCustomListDelStock(mApp.getmAccessKey(), listId, securityId)
                .compose(RxSchedulersHelper.<UserPrefs>io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String msg) {
                        ToastUtils.showShortToastSafe(msg);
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

    @Override
    public void postUserDataSet(String names, String value) {
        // Stores value under names. On success the screen is closed through backPress; when
        // mvpView is null, nothing happens.
        retrofitUtil.postUserDataSet(names, value)
                .compose(RxSchedulersHelper.<StockSelectionModel>io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onError(String msg) {

                    }

                    @Override
                    public void _onNext(StockSelectionModel t) {
                        if (mvpView != null) {
                            mvpView.backPress();
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                    }
                });
    }
}
