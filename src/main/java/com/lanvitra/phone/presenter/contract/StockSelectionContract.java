/*
 * Declares the view and presenter pairs for the stock screener, portfolio selection, portfolio
 * commentary, editor and tutorial screens. Each presenter extends
 * com.lanvitra.phone.base.Presenter, typed by its paired view. Requests carry screener ids, market
 * ids, filter and sort strings and paging ints. Views receive screener settings, lists of string
 * maps and model objects through show callbacks. Several requests end in String varargs of board
 * ids, and WonDetails passes an Android WebView through both a request and a callback. Every
 * method returns void.
 */
package com.lanvitra.phone.presenter.contract;

import android.webkit.WebView;

import com.lanvitra.models.PortfolioCommentaryModel;
import com.lanvitra.models.PortfolioModel;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.models.SmartStockModel;
import com.lanvitra.phone.base.BaseView;

import java.util.List;
import java.util.Map;

/**
 * This contract declares its own nested View and Presenter, so inside it those simple names
 * resolve to StockSelectionContract.View and StockSelectionContract.Presenter. The base presenter
 * type must therefore be written as com.lanvitra.phone.base.Presenter in full.
 */
public interface StockSelectionContract {

    public interface RankEditView extends BaseView {
        void backPress();
        /**
         * The stock count arrives as a String, next to a screenerId, rather than as a number.
         */
        void showScreenerCountStocks(String data,String screenerId);
    }

    public interface RankEditPresenter extends com.lanvitra.phone.base.Presenter<RankEditView> {
        /**
         * The filter is set with four Strings in the order screenerId, queryFilter, sort, market.
         * SortPresenter and FilterPresenter declare the same signature, so the argument order must
         * match in all three.
         */
        void PostScreenerSetFilter(String screenerId, String queryFilter, String sort, String market);
        void getScreenerGetFilter(String id,String type);
        /**
         * saveToServer is a String, not a boolean, so the values it accepts are decided by the
         * implementation.
         */
        void getScreenerCountStocks(String screenerId, String saveToServer);
    }

    /**
     * Inside this contract the simple name View means this nested interface, not any Android view
     * class.
     */
    public interface View extends BaseView {
        void showScreenerGetScreenerId(String id, List<Map<String, String>> stocks);

        void showScreenerGetFilter(String orderBy, String sortBy, String type);

        /**
         * lastPage is an int here, while WatchListContract.View.showStockList takes a boolean
         * lastPage. isFirst and the ScreenerSettingsModel item accompany each page of results.
         */
        void showScreenerStockList(SmartStockModel model, int lastPage, boolean isFirst,ScreenerSettingsModel item);

        void showSelectedScreener(boolean status);

        void showErr();

        void showScreenerGetAll(String id, List<Map<String, String>> data, List<Map<String, String>> head, boolean isClear);

        void showCustomListStockInList(List<Map<String, String>> data);
    }

    public interface Presenter extends com.lanvitra.phone.base.Presenter<View> {

        void getScreenerGetFilter(String id);

        /**
         * getScreenerGetAll takes a size; the V2 form takes no arguments.
         */
        void getScreenerGetAll(int size);
        void getScreenerGetAllV2();

        void getScreenerSettingsData(String symbol,String market,int page,int size);

        void PostscreenerCreate(String name);

        void getScreenerGetStocks(int page, int pageSize, String query, String sort);

        /**
         * getScreenerStock and showScreenerStockList both take a ScreenerSettingsModel as their
         * last parameter. num and page are adjacent ints, so swapping them compiles.
         */
        void getScreenerStock(String type, String filter, int num, int page,ScreenerSettingsModel item);

        void getCustomListStockInList(String code);

        void postCustomListCreate(String name, String code);

        void postCustomListAddStock(String listId, String code);

        void postCustomListDelStock(String listId, String code);
    }

    public interface CustomView extends  BaseView{
        /**
         * showUserDataGet has a different parameter list in nearly every view of this contract.
         * Here it takes only one String, while ProtfolioView adds type and isFirst, and the
         * selection and sort views use other sets.
         */
        void showUserDataGet(String res);

        /**
         * The filter settings come as three lists of string maps (sort, specificFilter,
         * rangeFilter) and two String-keyed maps (sectorFilter, boardFilter). ProtfolioView
         * declares the same signature, and FilterView adds a trailing stockCount.
         */
        void showScreenerFilterSettings(String type, String market, List<Map<String, String>> sort, List<Map<String, String>> specificFilter, List<Map<String, String>> rangeFilter, Map<String, List<Map<String, String>>> sectorFilter, Map<String, List<Map<String, String>>> boardFilter);

        void backPress();
    }

    public interface CustomPresenter extends com.lanvitra.phone.base.Presenter<CustomView>{
        void getUserDataGet(String name);

        void getScreenerFilterSettings(String marketId,String userDataName);

        void postUserDataSet(String name,String value);
    }

    public interface ProtfolioView extends  BaseView{
        void showUserDataGet(String type,String result,boolean isFirst);

        void showScreenerFilterSettings(String type, String market, List<Map<String, String>> sort, List<Map<String, String>> specificFilter, List<Map<String, String>> rangeFilter, Map<String, List<Map<String, String>>> sectorFilter, Map<String, List<Map<String, String>>> boardFilter);

        void backPress();

        void showWonListID(String portfolio, String id);
    }

    public interface ProtfolioPresenter extends com.lanvitra.phone.base.Presenter<ProtfolioView>{
        void getUserDataGet(String name);

        /**
         * names is a single String, so several names, if any are passed, must be packed into it by
         * the caller.
         */
        void getScreenerFilterSettings(String marketId,String names);

        /**
         * boardIds is varargs. A caller may pass no values, and the implementation then receives an
         * empty array, not null.
         */
        void getWonListID(String marketId, String portfolioName, String query, String sort, String getCount, String... boardIds);

        void postUserDataSet(String name,String value);
    }

    public interface SortView extends  BaseView{
        void backPress();
        void showSortSelect(String orderBy,String sortBy);

        void showScreenerSortSettings(List<Map<String, String>> sort);
    }

    public interface SortPresenter extends com.lanvitra.phone.base.Presenter<SortView>{
        /**
         * The sort settings are requested with a marketId and a screenerId. The matching
         * showScreenerSortSettings receives only the sort rows.
         */
        void getScreenerSortSettings(String marketId,String screenerId);
        void getScreenerGetFilter(String id);
        void PostScreenerSetFilter(String screenerId, String queryFilter, String sort, String market);
    }

    public interface FilterView extends  BaseView{
        void backPress();
        /**
         * target comes first and stocks last, both as Strings. The three filter arguments between
         * them have the same shapes as in showScreenerFilterSettings.
         */
        void showFilterSelect(String target,List<Map<String, String>> specificFilter,Map<String, List<Map<String, String>>> sectorFilter , Map<String, List<Map<String, String>>> boardFilter, String stocks);
        void showScreenerFilterSettings(String type, String market, List<Map<String, String>> sort, List<Map<String, String>> specificFilter, List<Map<String, String>> rangeFilter, Map<String, List<Map<String, String>>> sectorFilter, Map<String, List<Map<String, String>>> boardFilter, String stockCount);
        /**
         * This version takes (countStocks, filterList), unlike RankEditView's (data, screenerId),
         * although both are two Strings.
         */
        void showScreenerCountStocks(String countStocks, String filterList);
    }

    public interface FilterPresenter extends com.lanvitra.phone.base.Presenter<FilterView>{
        void getScreenerFilterSettings(String marketId,String screenerId);
        /**
         * This version of getScreenerGetFilter carries the current selections as lists of string
         * lists plus a securityCount String. SortPresenter looks a filter up by id alone, and
         * RankEditPresenter by id and type.
         */
        void getScreenerGetFilter(String id, List<List<String>> filter, List<List<String>> filterBy, String securityCount);
        void PostScreenerSetFilter(String screenerId, String queryFilter, String sort, String market);
        void getScreenerCountStocks(String screenerId, String saveToServer);
    }

    public interface SelectionAsharesView extends  BaseView{

        /**
         * The A-share and HK-share views declare the same portfolio, digest, custom-list and error
         * callbacks. They differ only in showUserDataGet, which takes (result, id) here and (type,
         * result) in SelectionHKsharesView.
         */
        void showPortfoliotoDetail(String portfolioSummaryContent, String etfId, List<Map<String, String>> portfolioSummaryDataList);

        /**
         * The five lists after type all share one type, so their order (oneYearLow, byCreatedAt,
         * bullishBull, bullishBear, bullishHold) is kept only by position.
         */
        void showFrontPageDigest(String type,List<Map<String, String>> oneYearLow,List<Map<String, String>> byCreatedAt,List<Map<String, String>> bullishBull,List<Map<String, String>> bullishBear,List<Map<String, String>> bullishHold);

        void showCustomListStockInList(List<Map<String, String>> data);

        void showUserDataGet(String result, String id);

        void showErr();
    }

    public interface SelectionAsharesPresenter extends com.lanvitra.phone.base.Presenter<SelectionAsharesView>{
        void getFrontPageDigest(String frequency, String boardId);

        /**
         * boardIds is varargs and may be empty. The six fixed String parameters before it are all
         * the same type, so mixing up their order still compiles.
         */
        void getPortfolio(String marketId, String portfolioName, String securityId, String mic, String query, String sort, String... boardIds);

        void getCustomListStockInList(String code);

        void getUserDataGet(String name);

        void postCustomListCreate(String name, String code);

        void postCustomListAddStock(String listId, String code);

        void postCustomListDelStock(String listId, String code);
    }

    public interface SelectionHKsharesView extends  BaseView{

        void showPortfoliotoDetail(String portfolioSummaryContent, String etfId, List<Map<String, String>> portfolioSummaryDataList);

        void showFrontPageDigest(String type,List<Map<String, String>> oneYearLow,List<Map<String, String>> byCreatedAt,List<Map<String, String>> bullishBull,List<Map<String, String>> bullishBear,List<Map<String, String>> bullishHold);

        void showCustomListStockInList(List<Map<String, String>> data);

        void showUserDataGet(String type,String result);

        void showErr();
    }

    public interface SelectionHKsharesPresenter extends com.lanvitra.phone.base.Presenter<SelectionHKsharesView>{
        /**
         * These are the same requests as in SelectionAsharesPresenter, declared in a different
         * order. Declaration order has no effect on callers.
         */
        void getFrontPageDigest(String frequency,String boardId);

        void getCustomListStockInList(String code);

        void getPortfolio(String marketId, String portfolioName, String securityId, String mic, String query, String sort, String... boardIds);

        void getUserDataGet(String name);

        void postCustomListCreate(String name, String code);

        void postCustomListAddStock(String listId, String code);

        void postCustomListDelStock(String listId, String code);
    }

    public interface SelectionStockAllView extends  BaseView{

        void showStockList(SmartStockModel result, boolean isFirst, ScreenerSettingsModel item);

        /**
         * largeCap and updatedAt are Strings placed around three lists of string maps. The list
         * names match the first three lists of showFrontPageDigest.
         */
        void showTop33(String largeCap,List<Map<String, String>> oneYearLow,List<Map<String, String>> byCreatedAt,List<Map<String, String>> bullishBull,String updatedAt);

        void showUserDataGet(String type, String result, boolean isFirst);

        void showWonPortfolioCommentaryList();

        void showBoardId(String di, List<Map<String, String>> oneYearLow, String security);

        void showErr();

        void showCustomListStockInList(List<Map<String, String>> data);

        void backPress();
    }

    public interface SelectionStockAllPresenter extends com.lanvitra.phone.base.Presenter<SelectionStockAllView>{
        /**
         * boardIds may be empty, and the implementation then receives a zero-length array.
         */
        void getPortfolio(String marketId, String portfolioType, String query, String sort, String... boardIds);

        /**
         * size1 and size2 are adjacent ints, so swapping them compiles; cate is a trailing String.
         */
        void getScreenerSettingsData(String type, String market, int size1, int size2, String cate);

        void getWonPortfolioCommentaryList(int page, int pageSize);

        void getCustomListStockInList(String code);

        /**
         * values is varargs after three fixed Strings, so a call with only type, code and price
         * passes a zero-length array.
         */
        void getUserDataGet(String type, String code, String price, String... values);

        /**
         * The parameters run (stock, market, size1, size2, down, item).
         * StockSelectionContract.Presenter.getScreenerStock uses (type, filter, num, page, item)
         * instead.
         */
        void getScreenerStock(String stock, String market, int size1, int size2, String down, ScreenerSettingsModel item);

        void postCustomListCreate(String name, String code);

        void postCustomListAddStock(String listId, String code);

        void postCustomListDelStock(String listId, String code);

        /**
         * Both parameters are Strings named defaults and code, unlike the (name, value) pair of
         * postUserDataSet in the other presenters.
         */
        void postUserDataSet(String defaults, String code);
    }

    public interface WonPortfolioView extends  BaseView{
        void showCustomListStockInList(List<Map<String, String>> data);

        /**
         * oneYearLow is a single String here, not the list of string maps that the same name
         * carries in showFrontPageDigest and showTop33.
         */
        void showPortfolioSummaries(String oneYearLow, PortfolioModel model, List<Map<String, String>> byCreatedAt);

        void showWonPortfolioCommentaryList(List<PortfolioCommentaryModel.PortfolioCommentaryItemModel> portfolioCommentaryModelList);
    }

    public interface WonPortfolioPresenter extends com.lanvitra.phone.base.Presenter<WonPortfolioView>{
        void getPortfolioSummaries(String marketId);

        void getWonPortfolioCommentaryList(String marketId, int page,int pageSize);

        void getCustomListStockInList(String code);

        void postCustomListCreate(String name, String code);

        void postCustomListAddStock(String listId, String code);

        void postCustomListDelStock(String listId, String code);
    }

    public interface WonListView extends  BaseView{
        /**
         * This version adds isFirst, unlike WonPortfolioView's. The paired request takes a
         * marketId with page and pageSize, while SelectionStockAllPresenter's takes only page and
         * pageSize.
         */
        void showWonPortfolioCommentaryList(List<PortfolioCommentaryModel.PortfolioCommentaryItemModel> portfolioCommentaryModelList, boolean isFirst);

        void showErr();
    }

    public interface WonListPresenter extends com.lanvitra.phone.base.Presenter<WonListView>{
        void getWonPortfolioCommentaryList(String marketId, int page,int pageSize);
    }

    public interface WonDetailsView extends  BaseView{
        void showWonPortfolioCommentary(String response);

        /**
         * Both getTutorial and showTutorial take a WebView, which is an Android view object.
         * Android requires WebView methods to run on the thread that owns the view, usually the
         * main thread, so work on it from another thread must be posted there.
         */
        void showTutorial(String content,String level,String imgUrl,String title,WebView webView);
    }

    public interface WonDetailsPresenter extends com.lanvitra.phone.base.Presenter<WonDetailsView>{
        void getWonPortfolioCommentary(String marketId, String commentaryId);

        void getTutorial(String tutorId,WebView webView);
        /**
         * getFocusListArticle takes no arguments; getAsharesViewSpotlightArticle takes an
         * articleId and a source.
         */
        void getFocusListArticle();

        void getAsharesViewSpotlightArticle(String articleId, String source);
    }

    public interface WonEditorView extends  BaseView{
        void showWonPortfolioEditor(String response);
    }

    public interface WonEditorPresenter extends com.lanvitra.phone.base.Presenter<WonEditorView>{
        void getWonPortfolioEditor(String marketId, String editorId);
    }

    public interface SortproView extends  BaseView{
        void backPress();

        /**
         * query and sort come as Strings, together with an enable flag.
         */
        void showUserDataGet(String query, String sort, boolean enable);

        void showScreenerFilterSettings(List<Map<String, String>> data);
    }

    public interface SortproPresenter extends com.lanvitra.phone.base.Presenter<SortproView>{
        void getScreenerFilterSettings(String market, String names);

        void getUserDataGet(String names);

        void postUserDataSet(String names, String value);
    }
}
