/*
 * Drives a stock screener screen. It loads the user's screeners, picks one, fetches that
 * screener's filter criteria, pages through matching stocks and manages whether a security belongs
 * to the user's custom lists. Each request goes through retrofitUtil, is switched by
 * RxSchedulersHelper.io_main and reports its result to the attached view. Several requests chain
 * on success: getScreenerGetAll leads to getScreenerGetFilter, getScreenerSettingsData leads to
 * getScreenerStock, postCustomListCreate leads to getCustomListStockInList, and PostscreenerCreate
 * leads to getScreenerGetAll. The fields are shared state rewritten inside these callbacks. In
 * particular, marketId is set by a filter response and later sent by getScreenerGetStocks, so
 * stock paging depends on a filter response having arrived first.
 */
package com.lanvitra.phone.presenter.StockSelection;

import com.lanvitra.models.CategoryGroupModel;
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

import cache.CustomListCache;

import com.fasterxml.jackson.databind.ObjectMapper;

public class MyQuanStockPresenter extends BasePresenter<StockSelectionContract.View> implements StockSelectionContract.Presenter {

    /**
     * Per-category criteria tables from the last filter response. The order in which they are
     * added decides the order of IDs in QueryFilter.
     */
    List<List<Map<String, String>>> filterData=new ArrayList<>();

    String Query;
    /**
     * Each query field holds the table for one criteria category from the latest filter response
     * and is replaced on every response.
     */
    List<Map<String, String> >queryPredefinedScope;
    List<Map<String, String> >queryPredefinedPortfolio;
    List<Map<String, String> >queryMasterScore;
    List<Map<String, String> >queryEPSRating;
    List<Map<String, String> >queryRSRating;
    List<Map<String, String> >queryACCDIS;
    List<Map<String, String> >queryMarketCapital;
    List<Map<String, String> >queryGroupRank;
    List<Map<String, String> >queryAvgVolume;
    List<Map<String, String> >queryOffHigh;
    List<Map<String, String> >queryVolchgToAvgVol50;
    List<Map<String, String> >queryDailyPriceChange;
    List<Map<String, String> >queryCurrentPrice;
    List<Map<String, String> >queryROE;
    List<Map<String, String> >queryChangeVSPivot;
    List<Map<String, String> >queryChangeToPivot;

    /**
     * Flat list of CriteriaId values gathered from filterData in category order. It is cleared
     * before each rebuild.
     */
    List<String> filter=new ArrayList<>();
    /**
     * Comma-joined CriteriaId values. For example, IDs "12", "7" and "30" produce "12,7,30"; it
     * stays "" when there are no criteria.
     */
    String QueryFilter="";

    /**
     * ID of the chosen screener. If a response has no rows, it keeps its earlier value (initially
     * ""), and that value is still passed to the view.
     */
    String ScreenerId="";
    String sort="";

    /**
     * Keeps the last non-null sort from a filter response; a response without sort leaves the
     * earlier value in place.
     */
    String sortStock="";
    /**
     * Set by getScreenerGetFilter and sent by getScreenerGetStocks. It is "" until a filter
     * response arrives or when that response has no marketId.
     */
    String marketId="";
    /**
     * Requested screener position. The getScreenerGetAll callback reads it and may reset it to 0.
     */
    int selectedScreenerIndex;



    /**
     * Attaches the view at construction so mvpView is set before any callback runs.
     */
    public MyQuanStockPresenter(StockSelectionContract.View view) {
        attachView(view);
    }

    @Override
    public void getScreenerGetAll(int i) {
        this.selectedScreenerIndex =i;
        retrofitUtil.getScreenerGetAll(mApp.getmAccessKey())
                .compose(RxSchedulersHelper.<StockSelectionModel>io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onError(String error) {
                        mvpView.showErr();

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(StockSelectionModel stockSelectionModel) {
                        // With null data or an empty table, no filter request is made, and the
                        // view still receives the current ScreenerId.
                        if (stockSelectionModel.data != null ) {
                            if (stockSelectionModel.GetTable(stockSelectionModel.data).size() > 0) {
                                // An index past the end, for example selectedScreenerIndex 5 with
                                // only 3 screeners, falls back to the first one and is saved, so
                                // the next start does not repeat the bad index.
                                if(selectedScreenerIndex >stockSelectionModel.GetTable(stockSelectionModel.data).size()-1){
                                    SharedPreferenceUtil.setQuan(0);
                                   selectedScreenerIndex= 0;
                                }

                                // The chosen screener's ID is kept in the field and immediately
                                // used to load its filter criteria.
                                ScreenerId = stockSelectionModel.GetTable(stockSelectionModel.data).get(selectedScreenerIndex).get("ScreenerId");
                                getScreenerGetFilter(ScreenerId);
                            }
                        }
                        // The view is given the screener table even when no screener was chosen,
                        // alongside whatever ScreenerId currently holds.
                        mvpView.showScreenerGetScreenerId(ScreenerId,stockSelectionModel.GetTable(stockSelectionModel.data));

                    }
                });
    }

    @Override
    public void getScreenerGetAllV2() {
        //记录当前的市场类型
        String marketType = SharedPreferenceUtil.getMarketType();
        String marketStr = "1";
        switch (marketType)
        {
            case "ASHARES":
                marketStr = "1";
                break;
            case "HKSHARES":
                marketStr = "2";
                break;
            case "USSHARES":
                marketStr = "3";
                break;
        }
        retrofitUtil.getScreenerGetAllV2(mApp.getmAccessKey(),mApp.getLang(),Integer.valueOf(marketStr))
                .compose(RxSchedulersHelper.<CategoryGroupModel>io_main())
                .subscribe(new RxOberverver<CategoryGroupModel>() {
                    @Override
                    public void _onError(String error) {
                        mvpView.showErr();
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(CategoryGroupModel categoryGroupModel) throws IllegalAccessException {
                        // A null saved screener means none has been chosen yet, so a default is
                        // picked from the response. Otherwise the saved one is checked against the
                        // response.
                        ScreenerSettingsModel.ScreenerSettings screenerSettings = SharedPreferenceUtil.getCurrentScreener();
                        if(screenerSettings == null){
                            //保存一个默认的选股
                            if(categoryGroupModel.data.isEmpty()){
                                mvpView.showSelectedScreener(true);
                                return;//返回最近者变量界面
                            }
                            // The first usable entry wins. An entry with a non-empty id other than
                            // "0" is itself a screener and is saved by copying its fields.
                            // Otherwise, an entry with a valid categoryId supplies its first
                            // nested screen, if it has one. For example, data [category "5" with
                            // screens A, B; screener "9"] saves A.
                            for(int i =0;i < categoryGroupModel.data.size();i++){
                                CategoryGroupModel.CategoryModel groupModel = categoryGroupModel.data.get(i);
                                if(groupModel.id != null && !groupModel.id.isEmpty() && !groupModel.id.equals("0")){
                                    ScreenerSettingsModel.ScreenerSettings screenerSettings1 = new ScreenerSettingsModel.ScreenerSettings();
                                    screenerSettings1.id = groupModel.id;
                                    screenerSettings1.name = groupModel.name;
                                    screenerSettings1.description = groupModel.description;
                                    screenerSettings1.listId = groupModel.listId;
                                    screenerSettings1.createDate = groupModel.createDate;
                                    SharedPreferenceUtil.setCurrentScreener(screenerSettings1);
                                    break;
                                }else if(groupModel.categoryId != null && !groupModel.categoryId.isEmpty() && !groupModel.categoryId.equals("0")){
                                    //否则在数组中获取第一个选股
                                    if(groupModel.screens.size() > 0){
                                        SharedPreferenceUtil.setCurrentScreener(groupModel.screens.get(0));
                                        break;
                                    }
                                }
                            }
                            // The setting is read again to learn whether the loop saved anything.
                            // false is passed when a screener was saved, true when none was found.
                            if(SharedPreferenceUtil.getCurrentScreener() != null){
                                //跳转历史选股
                                mvpView.showSelectedScreener(false);
                            }else{
                                //跳转最近查看
                                mvpView.showSelectedScreener(true);
                            }
                        }else{
                            //判断当前的选股id是否存在
                            boolean currentScreenerIsExit = false;
                            // Looks for the saved ID among top-level screener IDs and the screens
                            // nested in categories; the labelled break leaves both loops at the
                            // first match. Unlike the default pick, this check does not exclude
                            // the ID "0".
                            if(!categoryGroupModel.data.isEmpty()){
                                l1: for(int i =0;i < categoryGroupModel.data.size();i++){
                                    CategoryGroupModel.CategoryModel groupModel = categoryGroupModel.data.get(i);
                                    if(groupModel.id != null && !groupModel.id.isEmpty()){
                                        if(groupModel.id.equals(screenerSettings.id)){
                                            currentScreenerIsExit = true;
                                            break;
                                        }
                                    }else if(groupModel.categoryId != null && !groupModel.categoryId.isEmpty()){
                                        if(groupModel.screens.size() > 0){
                                            for(ScreenerSettingsModel.ScreenerSettings item :groupModel.screens){
                                                if(item.id.equals(screenerSettings.id)){
                                                    currentScreenerIsExit = true;
                                                    break l1;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if(currentScreenerIsExit){
                                //跳转历史选股
                                mvpView.showSelectedScreener(false);
                            }else{
                                // A saved screener no longer in the response is cleared and the
                                // whole request repeated. The repeat then takes the null branch
                                // above and picks a default.
                                SharedPreferenceUtil.setCurrentScreener(null);
                                getScreenerGetAllV2();
                            }
                        }
                    }
                });
    }

    @Override
    public void getScreenerGetFilter(String screenerId) {
        retrofitUtil.getScreenerGetFilter(mApp.getmAccessKey(),screenerId)
                .compose(RxSchedulersHelper.<StockSelectionModel>io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onError(String error) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);

                    }

                    @Override
                    public void _onNext(StockSelectionModel stockSelectionModel) {
                        // The accumulators are reset first so criteria from a previously loaded
                        // screener do not mix into this one.
                        QueryFilter="";
                        filterData.clear();
                        filter.clear();

                        queryPredefinedScope=stockSelectionModel.GetTable( stockSelectionModel.queryPredefinedScope);
                        queryPredefinedPortfolio=stockSelectionModel.GetTable(stockSelectionModel.queryPredefinedPortfolio);
                        queryMasterScore=stockSelectionModel.GetTable(stockSelectionModel.queryMasterScore);
                        queryEPSRating=stockSelectionModel.GetTable(stockSelectionModel.queryEPSRating);
                        queryRSRating=stockSelectionModel.GetTable(stockSelectionModel.queryRSRating);
                        queryACCDIS=stockSelectionModel.GetTable(stockSelectionModel.queryACCDIS);
                        queryMarketCapital=stockSelectionModel.GetTable(stockSelectionModel.queryMarketCapital);
                        queryGroupRank=stockSelectionModel.GetTable(stockSelectionModel.queryGroupRank);
                        queryAvgVolume=stockSelectionModel.GetTable(stockSelectionModel.queryAvgVolume);
                        queryOffHigh=stockSelectionModel.GetTable(stockSelectionModel.queryOffHigh);
                        queryVolchgToAvgVol50=stockSelectionModel.GetTable(stockSelectionModel.queryVolchgToAvgvol50);
                        queryDailyPriceChange=stockSelectionModel.GetTable(stockSelectionModel.queryDailyPriceChange);
                        queryCurrentPrice=stockSelectionModel.GetTable(stockSelectionModel.queryCurrentPrice);
                        queryROE=stockSelectionModel.GetTable(stockSelectionModel.queryROE);
                        queryChangeVSPivot=stockSelectionModel.GetTable(stockSelectionModel.queryChangeVSPivot);
                        queryChangeToPivot=stockSelectionModel.GetTable(stockSelectionModel.queryChangeToPivot);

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

                        // Flattens the category tables into the CriteriaId list, skipping empty
                        // categories.
                        for (int i=0;i<filterData.size();i++){
                            if(filterData.get(i).size()>0){
                                for (int j=0;j<filterData.get(i).size();j++){
                                    filter.add(filterData.get(i).get(j).get("CriteriaId"));
                                }
                            }
                        }
                        // The first ID is written without a comma and every later one with a
                        // leading comma. When there are no criteria, the cache is not written, so
                        // it keeps whatever value it had before.
                        if(filter.size()>0){
                            for (int i=0;i<filter.size();i++){
                                if(i==0){
                                    QueryFilter = QueryFilter + filter.get(i);
                                }else{
                                    QueryFilter = QueryFilter + "," + filter.get(i);
                                }
                            }
                            CustomListCache.put(QueryFilter);
                        }
                        if (stockSelectionModel.sort != null) {
                            sortStock = stockSelectionModel.sort;
                        }
                        // A missing marketId is stored as "", but the view is handed the raw
                        // response value, which may be null.
                        if (stockSelectionModel.marketId == null) {
                            marketId = "";
                        } else {
                            marketId = stockSelectionModel.marketId;
                        }


                        // The market is persisted as well as held in the field, so it remains
                        // available outside this presenter.
                        SharedPreferenceUtil.setmarke(marketId);
                        mvpView.showScreenerGetFilter(QueryFilter, sortStock, stockSelectionModel.marketId);



                    }
                });
    }


    @Override
    public void getScreenerGetStocks(int page, int pageSize, String query, String sort) {

        retrofitUtil.getScreenerGetStocks(mApp.getmAccessKey(),page,pageSize,query,sort,marketId, mApp.getLang())
                .compose(RxSchedulersHelper.<StockSelectionModel>io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onError(String error) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);

                    }

                    @Override
                    public void _onNext(StockSelectionModel stockSelectionModel) {
                        // The header and data tables are passed to the view with endOfData, so the
                        // view can tell whether to request another page.
                        mvpView.showScreenerGetAll(marketId,stockSelectionModel.GetTable(stockSelectionModel.header),stockSelectionModel.GetTable(stockSelectionModel.data),stockSelectionModel.endOfData);


                    }
                });
    }

    @Override
    public void getScreenerSettingsData(String marketId, String screenerId, int offset, int limit) {

        String marketStr = marketId;
        if(marketId == "ASHARES"){//A股
            marketStr = "1";
        }else if(marketId == "HKSHARES"){//港股
            marketStr = "2";
        }else if(marketId == "USSHARES") {//美股
            marketStr = "3";
        }
        retrofitUtil.getScreenerSettings(mApp.getmAccessKey(),mApp.getLang(),null,screenerId,null,marketStr)
                .compose(RxSchedulersHelper.<ScreenerSettingsModel>io_main())
                .subscribe(new RxOberverver<ScreenerSettingsModel>() {
                    @Override
                    public void _onError(String error) {
                        mvpView.showErr();
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);

                    }

                    @Override
                    public void _onNext(ScreenerSettingsModel settingsModel) {

                        // Stock loading starts only when the response carries a setting with a
                        // non-empty ID; otherwise nothing reaches the view.
                        if(settingsModel.setting != null && !settingsModel.setting.id.isEmpty()){
                            //获取到数据，选股数据进行加载
                            getScreenerStock(settingsModel.setting.market,settingsModel.setting.id,offset,limit,settingsModel);
                        }
                    }
                });

    }

    @Override
    public void getScreenerStock(String market, String id, int offset, int limit, ScreenerSettingsModel screenerSettingsModel) {
        //获取股票信息

        int marketId = Integer.valueOf(market);
        if(market == "ASHARES"){//A股
            marketId = 1;
        }else if(market == "HKSHARES"){//港股
            marketId = 2;
        }else if(market == "USSHARES") {//美股
            marketId = 3;
        }
        // An effectively final copy of the market code so the anonymous observer can hand it to
        // the view.
        int finalMarket = marketId;
        retrofitUtil.getScreenerStock(mApp.getmAccessKey(),marketId ,id,null,offset,limit,mApp.getLang())
                .compose(RxSchedulersHelper.<SmartStockModel>io_main())
                .subscribe(new RxOberverver<SmartStockModel>() {
                    @Override
                    public void _onError(String error) {
                        mvpView.showErr();
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);

                    }

                    @Override
                    public void _onNext(SmartStockModel smartStockModel) {
                        // The model is converted by Jackson into plain maps so the header and each
                        // row are also available as raw key/value data. The i-th data map is
                        // attached to the i-th row, matching rows by position.
                        ObjectMapper converter = new ObjectMapper();

                        Map listMap = converter.convertValue(smartStockModel, Map.class);
                        smartStockModel.headerJson=(Map)listMap.get("header");
                        List maps= (List) listMap.get("data");
                        // When the converted model has no "data" entry, the view is not called for
                        // this page.
                        if(maps != null){
                            boolean noMoreData = false;
                            for(int i=0;i<smartStockModel.data.size();i++){
                                smartStockModel.data.get(i).jsonData = (Map) maps.get(i);
                            }
                            // A short page means the end has been reached. For example, with
                            // limit 20 and 13 rows returned, noMoreData is true.
                            if(smartStockModel.data.size() < limit){
                                //没有更多数据
                                noMoreData = true;
                            }

                            // Column definitions are combined with the raw header map before the
                            // page reaches the view.
                            smartStockModel.setCols(smartStockModel.cols,smartStockModel.headerJson);
                            mvpView.showScreenerStockList(smartStockModel, finalMarket, noMoreData,screenerSettingsModel);
                        }
                    }
                });
    }

    /**
     * Fetches which custom lists contain the security and reshapes each entry into a map keyed
     * ListId, ListName and InList for the view. Errors are not reported.
     */
    @Override
    public void getCustomListStockInList(String securityId) {

        retrofitUtil.getCustomListStockInList(mApp.getmAccessKey(),securityId, mApp.getLang())
                .compose(RxSchedulersHelper.<StockInList>io_main())
                .subscribe(new RxOberverver<StockInList>() {
                    @Override
                    public void _onError(String error) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(StockInList security) {

                        List<Map<String,Object>> stockInList = new ArrayList<>();
                        for(StockInList.DataDTO item:security.getData()){
                            Map<String,Object> map = new HashMap<>();
                            map.put("ListId",item.getListId());
                            map.put("ListName",item.getListName());
                            map.put("InList",item.isInList());
                            stockInList.add(map);
                        }
                        mvpView.showCustomListStockInList((List) stockInList);
                    }
                });
    }

    @Override
    public void postCustomListAddStock(String listId, String securityId) {
        retrofitUtil.postCustomListAddStock(mApp.getmAccessKey(),listId,securityId)
                .compose(RxSchedulersHelper.<UserPrefs>io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String error) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(UserPrefs security) {
                        ToastUtils.showShortToastSafe(R.string.Added);

                    }
                });
    }


    @Override
    public void postCustomListCreate(String listName,String securityId) {
        retrofitUtil.postCustomListCreate(mApp.getmAccessKey(),listName)
                .compose(RxSchedulersHelper.<UserPrefs>io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String error) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        ToastUtils.showShortToastSafe(R.string.New_Portfolio_Successful);
                        // securityId is used to reload list membership, so the newly created
                        // list appears with its in-list state.
                        getCustomListStockInList(securityId);
                    }
                });
    }

    @Override
    public void postCustomListDelStock(String listId, String securityId) {
        retrofitUtil.postCustomListDelStock(mApp.getmAccessKey(),listId,securityId)
                .compose(RxSchedulersHelper.<UserPrefs>io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String error) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(UserPrefs security) {
                        ToastUtils.showShortToastSafe(R.string.Deleted);

                    }
                });
    }

    @Override
    public void PostscreenerCreate(String body) {
        retrofitUtil.PostScreenerCreate(mApp.getmAccessKey(),body)
                .compose(RxSchedulersHelper.<StockSelectionModel>io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onError(String error) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(StockSelectionModel StockSelectionModel) {
                        getScreenerGetAll(0);
                    }
                });
    }
}
