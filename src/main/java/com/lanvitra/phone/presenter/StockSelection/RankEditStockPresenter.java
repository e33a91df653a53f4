/*
 * Edits a saved stock screener. It loads the screener's stored criteria, flattens them into one
 * comma-separated list of criteria ids, caches that list and asks the server how many stocks
 * match. getScreenerGetFilter drives the flow: its reply fills sixteen per-category tables,
 * filterData and filter, and then calls getScreenerCountStocks, which reports total and count to
 * the view. PostScreenerSetFilter is separate; on success it resets the stored sort, filter and
 * market in SharedPreferenceUtil and closes the view. The fields keep the last loaded screener
 * between the reply handler and later calls.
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

public class RankEditStockPresenter extends BasePresenter<StockSelectionContract.RankEditView> implements StockSelectionContract.RankEditPresenter {

    public RankEditStockPresenter(StockSelectionContract.RankEditView view) {
        attachView(view);
    }

    String Query;
    /**
     * One table per criteria category. Each is replaced from the model on every
     * getScreenerGetFilter reply, and filterData holds them in a fixed order.
     */
    private List<Map<String, String>> queryPredefinedPortfolio;

    private List<Map<String, String>> queryPredefinedScope;
    private List<Map<String, String>> queryMasterScore;
    private List<Map<String, String>> queryEPSRating;
    private List<Map<String, String>> queryRSRating;
    private List<Map<String, String>> queryACCDIS;
    private List<Map<String, String>> queryMarketCapital;
    private List<Map<String, String>> queryGroupRank;
    private List<Map<String, String>> queryAvgVolume;
    private List<Map<String, String>> queryOffHigh;
    private List<Map<String, String>> queryVolchgToAvgVol50;
    private List<Map<String, String>> queryDailyPriceChange;
    private List<Map<String, String>> queryCurrentPrice;
    private List<Map<String, String>> queryROE;
    private List<Map<String, String>> queryChangeVSPivot;
    private List<Map<String, String>> queryChangeToPivot;
    /**
     * The sixteen category tables in the order they are added in getScreenerGetFilter, scope first
     * and change-to-pivot last. The list is cleared before each refill.
     */
    private List<List<Map<String, String>>> filterData = new ArrayList<>();
    /**
     * Flat list of every row's CriteriaId, taken category by category and row by row, which is
     * joined into QueryFilter.
     */
    private List<String> filter = new ArrayList<>();
    /**
     * Comma-separated criteria ids built by getScreenerGetFilter, cached in CustomListCache and
     * sent to getScreenerCountStocks.
     */
    String QueryFilter="";
    String ScreenerId="";
    /**
     * Set from the reply's sort only when it is non-null; otherwise it keeps its previous value.
     */
    String sortStock="";


    @Override
    public void PostScreenerSetFilter(String ScreenerId, String QueryFilter ,String sortStock,String marketId) {
        retrofitUtil.PostScreenerSetFilter(mApp.getmAccessKey(), ScreenerId, QueryFilter,sortStock,marketId)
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
                        // After a successful save, the stored sort and filter are emptied and the
                        // market is set to ASHARES before backPress, so later reads of these
                        // preferences see the reset values.
                        SharedPreferenceUtil.setSort("");
                        SharedPreferenceUtil.setFileter("");
                        SharedPreferenceUtil.setmarke("ASHARES");
                        mvpView.backPress();
                    }
                });
    }

    @Override
    public void getScreenerCountStocks(String QueryFilter,String id) {

        // id is sent in the last position, and getScreenerGetFilter passes its marketId there. The
        // subscription is not registered through addSubscrebe, and a failure leaves the view
        // unchanged.
        retrofitUtil.getScreenerCountStocks(mApp.getmAccessKey(), QueryFilter, mApp.getLang(),id)
                .compose(RxSchedulersHelper.<StockSelectionModel>io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onError(String msg) {

                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void _onNext(StockSelectionModel model) {
                        mvpView.showScreenerCountStocks(model.total, model.count);
                    }
                });
    }

    @Override
    public void getScreenerGetFilter(String ScreenerId,String marketId) {
        // Only the access key and screener id go to the server; marketId is kept for the follow-up
        // count request.
        retrofitUtil.getScreenerGetFilter(mApp.getmAccessKey(), ScreenerId)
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
                        // Both lists are emptied first, so a second load does not mix in the
                        // previous screener's tables or ids.
                        filterData.clear();
                        filter.clear();
                        queryPredefinedScope = model.GetTable(model.queryPredefinedScope);
                        queryPredefinedPortfolio = model.GetTable(model.queryPredefinedPortfolio);
                        queryMasterScore = model.GetTable(model.queryMasterScore);
                        queryEPSRating = model.GetTable(model.queryEPSRating);
                        queryRSRating = model.GetTable(model.queryRSRating);
                        queryACCDIS = model.GetTable(model.queryACCDIS);
                        queryMarketCapital = model.GetTable(model.queryMarketCapital);
                        queryGroupRank = model.GetTable(model.queryGroupRank);
                        queryAvgVolume = model.GetTable(model.queryAvgVolume);
                        queryOffHigh = model.GetTable(model.queryOffHigh);
                        queryVolchgToAvgVol50 = model.GetTable(model.queryVolchgToAvgvol50);
                        queryDailyPriceChange = model.GetTable(model.queryDailyPriceChange);
                        queryCurrentPrice = model.GetTable(model.queryCurrentPrice);
                        queryROE = model.GetTable(model.queryROE);
                        queryChangeVSPivot = model.GetTable(model.queryChangeVSPivot);
                        queryChangeToPivot = model.GetTable(model.queryChangeToPivot);
                        // The add order fixes the order of ids in QueryFilter, because the loop
                        // below walks filterData from the first table to the last.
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
                        // Example: if scope has rows with CriteriaId 3 and 5, master score has a
                        // row with 9 and the rest are empty, filter becomes [3, 5, 9].
                        for (int s = 0; s < filterData.size(); s++) {
                            if (filterData.get(s).size() > 0){
                                for (int k = 0; k < filterData.get(s).size(); k++) {
                                    filter.add(filterData.get(s).get(k).get("CriteriaId"));
                                }
                            }
                        }
                        // The first id is added bare and each later one with a leading comma, so
                        // there is no trailing separator. Starting from an empty QueryFilter, [3,
                        // 5, 9] gives 3,5,9.
                        if (filter.size()> 0){
                            for (int l = 0; l < filter.size(); l++) {
                                if (l==0){
                                    QueryFilter+= filter.get(l);
                                } else {
                                    QueryFilter+=","+ filter.get(l);
                                }
                            }
                            // The cache is written only when there is at least one id; with no
                            // criteria it is left as it was.
                            CustomListCache.put(QueryFilter);
                        }
                        if (model.sort!=null){
                            sortStock=model.sort;
                        }
                        // The count is requested even when there are no criteria. It runs only
                        // after the fields above are filled, and the caller's marketId is passed
                        // as the id.
                        getScreenerCountStocks(QueryFilter,marketId);
                    }
                });
    }


}
