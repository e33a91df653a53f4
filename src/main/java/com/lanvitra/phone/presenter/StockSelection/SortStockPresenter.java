/*
 * Fetches a stock screener's sort options and its current filter criteria from the server, turns
 * the criteria into one comma-joined string of IDs, and shows both on the sort view. It also saves
 * a chosen sort back to the server. getScreenerSortSettings shows the sort list first and then
 * calls getScreenerGetFilter, so the sort options reach the view before showSortSelect runs.
 * getScreenerGetFilter rebuilds the shared fields filterData, filter and QueryFilter from each
 * response. PostScreenerSetFilter saves the settings, resets the stored preferences and closes the
 * screen.
 */
package com.lanvitra.phone.presenter.StockSelection;

import com.lanvitra.models.StockSelectionModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cache.CustomListCache;

public class SortStockPresenter extends BasePresenter<StockSelectionContract.SortView> implements StockSelectionContract.SortPresenter {
    /**
     * Holds one row list per criteria category, in the fixed order that getScreenerGetFilter adds
     * them. That order decides the order of IDs in QueryFilter.
     */
    List<List<Map<String, String>>> filterData = new ArrayList<>();
    /**
     * Holds every CriteriaId from filterData, flattened category by category and row by row.
     */
    List<String> filter = new ArrayList<>();
    /**
     * Holds the comma-joined form of filter. It is rebuilt from an empty string on each filter
     * response.
     */
    String QueryFilter = "";
    String ScreenerId = "";
    /**
     * Holds the last non-null sort the server returned. It is not reset between responses, so a
     * response without a sort keeps the earlier value, or the initial empty string.
     */
    String sortStock = "";
    String marketId = "";
    /**
     * 预设范围
     */
    List<Map<String, String>> queryPredefinedScope;
    List<Map<String, String>> queryPredefinedPortfolio;
    List<Map<String, String>> queryMasterScore;
    List<Map<String, String>> queryEPSRating;
    /**
     * RS評级
     */
    List<Map<String, String>> queryRSRating;
    List<Map<String, String>> queryACCDIS;
    /**
     * 市值
     */
    List<Map<String, String>> queryMarketCapital;
    List<Map<String, String>> queryGroupRank;
    List<Map<String, String>> queryAvgVolume;
    List<Map<String, String>> queryOffHigh;
    List<Map<String, String>> queryVolchgToAvgVol50;
    String Query;
    List<Map<String, String>> queryDailyPriceChange;
    List<Map<String, String>> queryCurrentPrice;
    List<Map<String, String>> queryROE;
    List<Map<String, String>> queryChangeVSPivot;
    List<Map<String, String>> queryChangeToPivot;

    public SortStockPresenter(StockSelectionContract.SortView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void PostScreenerSetFilter(String screenerId, String queryFilter, String sort, String market) {
        // Sends the screener ID, filter string, sort and market with the user's access key. The
        // server response body is not read.
        retrofitUtil.PostScreenerSetFilter(mApp.getmAccessKey(), screenerId, queryFilter, sort, market)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onNext(StockSelectionModel stockSelectionModel) {
                        // Runs only after a successful save. It clears the stored sort and filter
                        // and sets the stored market to "ASHARES" before backPress closes the
                        // view.
                        SharedPreferenceUtil.setSort("");
                        SharedPreferenceUtil.setFileter("");
                        SharedPreferenceUtil.setmarke("ASHARES");
                        mvpView.backPress();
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
    public void getScreenerGetFilter(String screenerId) {
        retrofitUtil.getScreenerGetFilter(mApp.getmAccessKey(), screenerId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onNext(StockSelectionModel stockSelectionModel) {
                        // The fields live as long as the presenter, so each response starts by
                        // clearing them. Without this, a second response would append its IDs
                        // after the first response's IDs and duplicate them.
                        QueryFilter = "";
                        filterData.clear();
                        filter.clear();
                        queryPredefinedScope = stockSelectionModel.GetTable(stockSelectionModel.queryPredefinedScope);
                        queryPredefinedPortfolio = stockSelectionModel.GetTable(stockSelectionModel.queryPredefinedPortfolio);
                        queryMasterScore = stockSelectionModel.GetTable(stockSelectionModel.queryMasterScore);
                        queryEPSRating = stockSelectionModel.GetTable(stockSelectionModel.queryEPSRating);
                        queryRSRating = stockSelectionModel.GetTable(stockSelectionModel.queryRSRating);
                        queryACCDIS = stockSelectionModel.GetTable(stockSelectionModel.queryACCDIS);
                        queryMarketCapital = stockSelectionModel.GetTable(stockSelectionModel.queryMarketCapital);
                        queryGroupRank = stockSelectionModel.GetTable(stockSelectionModel.queryGroupRank);
                        queryAvgVolume = stockSelectionModel.GetTable(stockSelectionModel.queryAvgVolume);
                        queryOffHigh = stockSelectionModel.GetTable(stockSelectionModel.queryOffHigh);
                        queryVolchgToAvgVol50 = stockSelectionModel.GetTable(stockSelectionModel.queryVolchgToAvgvol50);
                        queryDailyPriceChange = stockSelectionModel.GetTable(stockSelectionModel.queryDailyPriceChange);
                        queryCurrentPrice = stockSelectionModel.GetTable(stockSelectionModel.queryCurrentPrice);
                        queryROE = stockSelectionModel.GetTable(stockSelectionModel.queryROE);
                        queryChangeVSPivot = stockSelectionModel.GetTable(stockSelectionModel.queryChangeVSPivot);
                        queryChangeToPivot = stockSelectionModel.GetTable(stockSelectionModel.queryChangeToPivot);

                        // The order of these adds fixes the ID order. For example, if the
                        // predefined scope holds ID "A" and the master score holds "B",
                        // QueryFilter becomes "A,B" whatever order the server used.
                        filterData.add(queryPredefinedScope);
                        filterData.add(queryPredefinedPortfolio);
                        filterData.add(queryMasterScore);
                        filterData.add(queryEPSRating);
                        filterData.add(queryRSRating);
                        filterData.add(queryACCDIS);
                        filterData.add(queryMarketCapital);
                        filterData.add(queryGroupRank);
                        filterData.add(queryAvgVolume);
                        filterData.add(queryOffHigh);
                        filterData.add(queryVolchgToAvgVol50);
                        filterData.add(queryDailyPriceChange);
                        filterData.add(queryCurrentPrice);
                        filterData.add(queryROE);
                        filterData.add(queryChangeVSPivot);
                        filterData.add(queryChangeToPivot);

                        for (int i = 0; i < filterData.size(); i++) {
                            // A category with no rows adds nothing to filter.
                            if (filterData.get(i).size() > 0) {
                                for (int j = 0; j < filterData.get(i).size(); j++) {
                                    // Each row is expected to carry a "CriteriaId" entry. If a row
                                    // lacks it, null is added here, and string concatenation later
                                    // writes it as "null".
                                    filter.add(filterData.get(i).get(j).get("CriteriaId"));
                                }
                            }
                        }

                        // Joins the IDs with commas and no trailing separator. For example, "A",
                        // "B", "C" becomes "A,B,C". The string is cached only when there is at
                        // least one ID. With none, the cache keeps its old value, but the view
                        // still receives the empty QueryFilter.
                        if (filter.size() > 0) {
                            for (int i = 0; i < filter.size(); i++) {
                                if (i == 0) {
                                    QueryFilter += filter.get(i);
                                } else {
                                    QueryFilter += "," + filter.get(i);
                                }
                            }
                            CustomListCache.saveQueryFilter(QueryFilter);
                        }

                        // A null sort in the response leaves sortStock as it was.
                        if (stockSelectionModel.sort != null) {
                            sortStock = stockSelectionModel.sort;
                        }


                        // Passes the sort and the filter string to the view together. This is the
                        // last step of the settings-then-filter chain.
                        mvpView.showSortSelect(sortStock, QueryFilter);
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
    public void getScreenerSortSettings(String marketId, String screenerId) {
        // Loads the settings for the market in the app's current language. It reads only the sorts
        // table from the response.
        retrofitUtil.getScreenerFilterSettings(marketId, mApp.getmAccessKey(), mApp.getLang()).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<StockSelectionModel>() {
            @Override
            public void _onNext(StockSelectionModel stockSelectionModel) {
                mvpView.showScreenerSortSettings(stockSelectionModel.GetTable(stockSelectionModel.sorts));
                // Starts the filter request only after the sort list is shown. If this request
                // fails, _onError does nothing, so the filter is never fetched and the view gets
                // no callback.
                getScreenerGetFilter(screenerId);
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
}
