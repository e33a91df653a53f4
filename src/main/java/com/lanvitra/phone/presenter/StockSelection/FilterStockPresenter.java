/*
 * Drives a stock screener's filter screen. Loading starts with getScreenerFilterSettings, which
 * shows the market's filter settings and then calls getScreenerGetFilter with the two frame
 * structures it received. That call reads the screener's saved criteria into sixteen tables, joins
 * every criteria id into one comma-separated string, caches it, and requests the matching-stock
 * count through getScreenerCountStocks. The fields filterData, filter, QueryFilter and sortStock
 * are shared state rewritten on each filter response. PostScreenerSetFilter sends the chosen
 * filter back and, on success, resets the stored sort, filter and market preferences before
 * closing the view.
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

public class FilterStockPresenter extends BasePresenter<StockSelectionContract.FilterView>
        implements StockSelectionContract.FilterPresenter {

    /**
     * Holds the sixteen criteria tables in the fixed order they are added in getScreenerGetFilter,
     * so each table's position here is set by that order.
     */
    private List<List<Map<String, String>>> filterData = new ArrayList<List<Map<String, String>>>();
    /**
     * Flat list of every criteria id gathered from filterData, in table order and then row order.
     */
    private List<String> filter = new ArrayList<>();
    private List<Map<String, String>> queryPredefinedScope, queryPredefinedPortfolio, queryMasterScore,
            queryEPSRating, queryRSRating, queryACCDIS, queryMarketCapital, queryGroupRank, queryAvgVolume,
            queryOffHigh, queryVolchgToAvgVol50, queryDailyPriceChange, queryCurrentPrice, queryROE, queryChangeVSPivot, queryChangeToPivot;
    /**
     * Last joined criteria string, empty at first. It is not reset when a response yields no ids,
     * so the count request then reuses the previous value.
     */
    String QueryFilter = "";
    String Query;
    String ScreenerId = "";
    /**
     * Replaced only when a filter response carries a non-null sort.
     */
    String sortStock = "";


    /**
     * The view is attached here, so mvpView is set before any request callback runs.
     */
    public FilterStockPresenter(StockSelectionContract.FilterView view) {
        attachView(view);
    }


    @Override
    public void PostScreenerSetFilter(String screenerId, String queryFilter, String sort,String marketId) {
        // Sends the screener id, joined filter, sort and market under the app's access key. Errors
        // are not reported to the view.
        retrofitUtil.PostScreenerSetFilter(mApp.getmAccessKey(),screenerId,queryFilter,sort,marketId).compose(RxSchedulersHelper
                .io_main()).subscribe(new RxOberverver<StockSelectionModel>() {
            @Override
            public void _onNext(StockSelectionModel data) {
                // On success the stored sort and filter become empty and the market preference is
                // set back to "ASHARES", so the next screen starts from those values.
                SharedPreferenceUtil.setSort("");
                SharedPreferenceUtil.setFileter("");
                SharedPreferenceUtil.setmarke("ASHARES");
                // The view may have been detached before the response arrives, so closing is
                // skipped in that case.
                if (mvpView != null)
                    mvpView.backPress();
            }

            @Override
            public void _onError(String erroMsg) {

            }

            @Override
            public void _onSubscribe(Disposable d) {

            }
        });
    }

    @Override
    public void getScreenerCountStocks(String Query,String marketId) {
        // The request also carries the app language. The view receives both the total and the
        // count from the response.
        retrofitUtil.getScreenerCountStocks(mApp.getmAccessKey(), Query,mApp.getLang(),marketId).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onNext(StockSelectionModel data) {
                        mvpView.showScreenerCountStocks(data.total,data.count);
                    }

                    @Override
                    public void _onError(String erroMsg) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        // Hands the subscription to the base presenter's addSubscrebe.
                        addSubscrebe(d);
                    }
                });
    }

    @Override
    public void getScreenerFilterSettings(String market, String ScreenerId) {
        retrofitUtil.getScreenerFilterSettings(market,mApp.getmAccessKey(),mApp.getLang()).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onNext(StockSelectionModel data) {
                        // Shows both frame names, both frame tables, the predefined scope table
                        // and the query frames built from each structure, tagged with the
                        // requested market.
                        mvpView.showScreenerFilterSettings(data.queryFrame1_Name,data.queryFrame2_Name,data.GetTable(data.queryFrame1_Structure),data.GetTable(data.queryFrame2_Structure),
                                data.GetTable(data.queryPredefinedScope),data.getQueryFrame(data.queryFrame1_Structure),data.getQueryFrame(data.queryFrame2_Structure),market);
                        // The saved filter is fetched only after settings arrive, because it needs
                        // both frame structures. The settings market is passed on as the marketId
                        // used for the count request.
                        getScreenerGetFilter(ScreenerId,data.queryFrame1_Structure,data.queryFrame2_Structure,market);
                    }

                    @Override
                    public void _onError(String erroMsg) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);

                    }
                });
    }

    @Override
    public void getScreenerGetFilter(String ScreenerId, List<List<String>>  queryFrame1, List<List<String>> queryFrame2, String marketId) {
        retrofitUtil.getScreenerGetFilter(mApp.getmAccessKey(),ScreenerId).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onNext(StockSelectionModel data) {
                        // Clearing both lists first keeps a repeated load from appending the
                        // previous response's tables and ids.
                        filterData.clear();
                        filter.clear();
                        queryPredefinedScope = data.GetTable(data.queryPredefinedScope);
                        queryPredefinedPortfolio = data.GetTable(data.queryPredefinedPortfolio);
                        queryMasterScore = data.GetTable(data.queryMasterScore);
                        queryEPSRating = data.GetTable(data.queryEPSRating);
                        queryRSRating = data.GetTable(data.queryRSRating);
                        queryACCDIS = data.GetTable(data.queryACCDIS);
                        queryMarketCapital = data.GetTable(data.queryMarketCapital);
                        queryGroupRank = data.GetTable(data.queryGroupRank);
                        queryAvgVolume = data.GetTable(data.queryAvgVolume);
                        queryOffHigh = data.GetTable(data.queryOffHigh);
                        queryVolchgToAvgVol50 = data.GetTable(data.queryVolchgToAvgvol50);
                        queryDailyPriceChange = data.GetTable(data.queryDailyPriceChange);
                        queryCurrentPrice = data.GetTable(data.queryCurrentPrice);
                        queryROE = data.GetTable(data.queryROE);
                        queryChangeVSPivot = data.GetTable(data.queryChangeVSPivot);
                        queryChangeToPivot = data.GetTable(data.queryChangeToPivot);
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

                        // Collect every criteria id of all filter tables
                        for (int i = 0; i < filterData.size(); i++) {
                            if (filterData.get(i).size() > 0) {
                                for (int j = 0; j < filterData.get(i).size(); j++) {
                                    filter.add(filterData.get(i).get(j).get("CriteriaId"));
                                }
                            }
                        }
                        // Joins the ids with commas and no trailing separator, so [A, B, C]
                        // becomes "A,B,C". With no ids, nothing is joined or cached.
                        if (filter.size() > 0) {
                            for (int i = 0; i < filter.size(); i++) {
                                if (i==0) {
                                    QueryFilter = filter.get(i);

                                } else {
                                    QueryFilter = QueryFilter+ "," + filter.get(i);

                                }
                            }
                            // Only a non-empty joined string reaches the cache.
                            saveFilter(QueryFilter);
                        }
                       String sort =  data.sort;
                        if (sort != null) {
                            sortStock = sort;
                        }

                        // The count request uses the joined string together with the marketId
                        // passed into this method, not the marketId from the response.
                        getScreenerCountStocks(QueryFilter,marketId);
                        // The query frames are built from the structures passed in by
                        // getScreenerFilterSettings, while the market and sort come from this
                        // filter response.
                        mvpView.showFilterSelect(data.marketId,data.GetTable(data.queryPredefinedScope),data.getQueryFrame(queryFrame1),data.getQueryFrame(queryFrame2),data.sort);

                    }

                    @Override
                    public void _onError(String erroMsg) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }
                });

    }

    /**
     * Stores the joined criteria string through CustomListCache.save.
     */
    private void saveFilter(String queryFilter) {
        CustomListCache.save(queryFilter);
    }

}
