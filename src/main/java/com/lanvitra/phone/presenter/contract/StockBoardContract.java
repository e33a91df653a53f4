/*
 * Declares the view and presenter interfaces for the stock board screens, all grouped inside one
 * holder interface. Each view interface lists show or bind callbacks that receive model objects,
 * lists or string maps. Each presenter interface extends Presenter, typed by its paired view, and
 * lists get and post requests keyed by String codes, market ids and security ids. Request and
 * callback names mirror each other: getPrice pairs with showPrice, which takes a FundamentalModel,
 * and getPriceTime pairs with showPriceTime, which takes a MarketPriceModelV2. Every method
 * returns void, so none hands back a result directly.
 */
package com.lanvitra.phone.presenter.contract;

import com.lanvitra.models.CustomPortfolioModel;
import com.lanvitra.models.FinancialModel;
import com.lanvitra.models.FundamentalModel;
import com.lanvitra.models.MarketPriceModelV2;
import com.lanvitra.models.StockDisclosureListModel;
import com.lanvitra.models.StockEarningsSummaryAnnual;
import com.lanvitra.models.StockEarningsSummaryQuarter;
import com.lanvitra.models.StockHoldersModel;
import com.lanvitra.models.StockInList;
import com.lanvitra.models.StockIndicator;
import com.lanvitra.models.StockInterests;
import com.lanvitra.models.StockNewsModel;
import com.lanvitra.models.StockProfile;
import com.lanvitra.models.USStockHoldersModel;
import com.lanvitra.phone.base.BaseView;
import com.lanvitra.phone.base.Presenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Interfaces nested in an interface are implicitly public and static, so each is referenced as
 * StockBoardContract.DetailView and so on, without an enclosing instance.
 */
public interface StockBoardContract {

    public interface DetailView extends BaseView {
        /**
         * The two bind methods take a whole list of earnings summary rows.
         * showEarningsSummaryAnnual and showEarningsSummaryQuarter below take a single Data
         * element of the same types.
         */
        void bindEaningsSummaryAnnualDatas(List<StockEarningsSummaryAnnual.Data> datas);

        void bindEaningsSummaryQuarterDatas(List<StockEarningsSummaryQuarter.Data> datas);

        void showProfile(StockProfile profile);

        /**
         * categoryInfo is declared as a list of HashMap, not Map, so its elements must be HashMap
         * instances or subclasses such as LinkedHashMap. A List typed with another Map type will
         * not compile here.
         */
        void showIndicator(StockIndicator stockIndicator, List<HashMap<String, String>> categoryInfo);

        void showEarningsSummaryAnnual(StockEarningsSummaryAnnual.Data data);

        void showEarningsSummaryQuarter(StockEarningsSummaryQuarter.Data data);

        void showPriceTime(MarketPriceModelV2 price);

        void showPrice(FundamentalModel price);

        void showCustomListStockInList(List<Map<String, String>> stockInCustomList);
    }

    public interface DetailPresenter extends Presenter<DetailView> {
        void getProfile(String code);

        void getIndicator(String code, String market);
        void getNews(String code);

        /**
         * Annual earnings are requested with (code, market) but quarterly earnings with (marketId,
         * securityId). All four are Strings, so passing the wrong pair still compiles.
         */
        void getEarningsSummaryAnnual(String code, String market);

        void getEarningsSummaryQuarter(String marketId, String securityId);

        void getPriceTime(String code);

        void getPrice(String code);

        /**
         * The same custom-list lookup and the create, add and delete requests below recur with
         * identical signatures in several presenters of this contract. Here listId is a String,
         * unlike the int listId of PortfolioEditPresenter.postCustomListStockInfo.
         */
        void getCustomListStockInList(String code);

        void postCustomListCreate(String name, String code);

        void postCustomListAddStock(String listId, String code);

        void postCustomListDelStock(String listId, String code);
    }

    /**
     * Every callback in this view takes the formatted row list first and the FinancialCommonModel
     * second.
     */
    public interface StockBoardFinaceView extends BaseView {
        //財務報告
        void showFinancialIncome(List<FinancialModel.FormatFinancialData> result, FinancialModel.FinancialCommonModel fb);
        void showFinancialBalance(List<FinancialModel.FormatFinancialData> result, FinancialModel.FinancialCommonModel fb);
        void showFinancialCashflow(List<FinancialModel.FormatFinancialData> result, FinancialModel.FinancialCommonModel fb);
        void showFinancialRatio(List<FinancialModel.FormatFinancialData> result, FinancialModel.FinancialCommonModel fb);
        /**
         * Unlike the four per-statement callbacks, the HK callback also takes category and
         * marketId strings after the common model.
         */
        void showHKFinancial(List<FinancialModel.FormatFinancialData> result, FinancialModel.FinancialCommonModel fb, String category, String marketId);
    }
    public interface StockBoardFinancePrensenter extends Presenter<StockBoardFinaceView> {
        //财报接口
        void getFinancialIncome(String marketId, String securityId);
        void getFinancialBalance(String marketId, String securityId);
        void getFinancialCashflow(String marketId, String securityId);
        void getFinancialRatio(String marketId, String securityId);

        /**
         * These take the security id and a statement category, not the (marketId, securityId)
         * pair of the per-statement requests above.
         */
        void getHKFinancial(String securityId,String category);
        void getUSFinancial(String securityId,String category);
    }

    public interface StockBoardDividendView extends BaseView {
        void showInterests(StockInterests.DataDTO.HeaderDTO header, List<StockInterests.DataDTO.Interests> interests);
    }

    public interface StockBoardDividendPrensenter extends Presenter<StockBoardDividendView> {
        void getInterests(String marketId, String securityId);
    }


    public interface StockBoardSelectAllView extends BaseView {
        /**
         * finAndGrowRate is keyed twice by String and ends in lists of string row maps, financial
         * maps a String key to a list of strings, and asofdate is a plain list. Iteration order of
         * the maps depends on the Map implementations the caller supplies.
         */
        void showFinancialDetail(Map<String, Map<String, List<Map<String, String>>>> finAndGrowRate, Map<String, List<String>> financial,  List<String> asofdate);
    }

    public interface StockBoardSelectAllPrensenter extends Presenter<StockBoardSelectAllView> {
        /**
         * type sits between marketId and securityId, and all three are Strings, so the compiler
         * cannot catch a swap.
         */
        void getFinancialDetail(String marketId,String type,String securityId);
    }

    public interface StockBoardMasterView extends  BaseView{
        void showPrice(FundamentalModel price);
        void showEvaluation(List<Map<String, String>> peratioPbrData, List<Map<String, String>> resultList);
        void showCustomListStockInList(List<Map<String, String>> stockInCustomList);
        /**
         * Unlike showPrice, this callback pairs a FundamentalModel with a list of string maps. It
         * corresponds by name to getCustomEvaluation, which takes only a listId.
         */
        void showCustomEvaluation(FundamentalModel info, List<Map<String, String>> infoss);
    }

    public interface StockBoardMasterPrensenter extends Presenter<StockBoardMasterView>{
        void getPrice(String code);
        void getEvaluation(String code, String market);
        void getCustomListStockInList(String code);
        void postCustomListCreate(String name, String code);
        void postCustomListAddStock(String listId, String code);
        void postCustomListDelStock(String listId, String code);
        void getCustomEvaluation(String listId);
    }

    public interface StockBoardIndustryItemView extends  BaseView{
        void showIndustryName(String industryName);
        /**
         * The RLST and DGRT rankings arrive through separate callbacks with the same list-of-maps
         * shape. Each pairs by name with a request that takes (symbol, market).
         */
        void showIndustryRankByRLST(List<Map<String, String>> resultList);
        void showIndustryRankByDGRT(List<Map<String, String>> resultList);
        void showCustomListStockInList(List<Map<String, String>> stockInCustomList);
        void showPriceTime(MarketPriceModelV2 price);
        void showPrice(FundamentalModel price);
    }

    public interface StockBoardIndustryItemPresenter extends Presenter<StockBoardIndustryItemView>{
        void getPriceTime(String code);
        void getProfile(String code);
        void getPrice(String code);
        void getIndustryRankByRLST(String symbol, String market);
        void getIndustryRankByDGRT(String symbol, String market);
        void getCustomListStockInList(String code);
        void postCustomListCreate(String name, String code);
        void postCustomListAddStock(String listId, String code);
        void postCustomListDelStock(String listId, String code);
    }


    public interface HodlderView extends BaseView{
        void showStockHolders(StockHoldersModel.StockHoldersData result);
        /**
         * showStockHolders and showHKStockHolders accept the same
         * StockHoldersModel.StockHoldersData type, while the US callback uses USStockHoldersModel
         * instead.
         */
        void showHKStockHolders(StockHoldersModel.StockHoldersData result);
        void showUSStockHolders(USStockHoldersModel.StockHoldersData result);
        /**
         * stockTopTen and stockTopTenHistory share one type, so a swapped pair compiles; the
         * floating-holder callback below has the same shape.
         */
        void showTopTenHolders(List<Map<String, String>> stockTopTen, List<Map<String, String>> stockTopTenHistory);
        void showTopTenFoloatingHolders(List<Map<String, String>> stockTopTen, List<Map<String, String>> stockTopTenHistory);
        void showOwnershipSummary(List<Map<String, String>> stockTopTen);
    }
    public interface HodlderPresenter extends Presenter<HodlderView>{
        /**
         * getStockHolders takes (code, market) and getUSStockHolders only a code. The top-ten and
         * ownership requests take (marketId, securityId) instead.
         */
        void getStockHolders(String code, String market);
        void getUSStockHolders(String code);
        void getTopTenHolders(String marketId, String securityId);
        void getTopTenFloatingHolders(String marketId,String securityId);
        void getOwnershipSummary(String marketId, String securityId);
    }

    public interface EvaluationView extends  BaseView{
        void showPrice(FundamentalModel price);
    }

    public interface EvaluationPresenter extends Presenter<EvaluationView>{
        void getPrice(String code);
    }

    public interface EvaluationDetailedItemView extends  BaseView{
        void showRefreshCustomList();
        void showWisdom(List<Map<String, String>> wisdoms);
        void showInList(List<StockInList.DataDTO> data, boolean isFirst);
        void showPrice(FundamentalModel price);
        void showPriceTime(MarketPriceModelV2 price);
        void showCustomListStockInList(List<Map<String, String>> stockInCustomList);
        void showErr();
    }

    public interface EvaluationDetailedItemPresenter extends Presenter<EvaluationDetailedItemView>{
        void getWisdom(String symbol);
        void getCommentaryList(String marketId, String securityId);
        void getInList(String code);
        void getPrice(String code);
        void getPriceTime(String code);
        void getCustomListStockInList(String code);
        void postCustomListCreate(String name, String code);
        void postCustomListAddStock(String listId, String code);
        void postCustomListDelStock(String listId, String code);
    }

    public interface StockDetailItemView extends BaseView {
        /**
         * Both callbacks take url, title and createAt as three Strings in that order, so a swap is
         * not caught by the compiler.
         */
        void showNewsDetail(String url, String title,String createAt);
        void showDisclosureContent(String url,String title,String createAt);
    }

    public interface StockDetailItemPresenter extends Presenter<StockDetailItemView> {
        void getNewsDetail(String id);
        /**
         * News detail is fetched by a single id, while disclosure content also needs the marketId.
         */
        void getDisclosureContent(String marketId,String disclosureId);
    }

    public interface ItemView extends BaseView {
        void showNews(List<StockNewsModel.StockNewModel> data);
        void showDisclosureList(List<StockDisclosureListModel.StockDisclosureModel> data);
    }

    public interface ItemPresenter extends Presenter<ItemView> {
        void getNews(String code);
        void getDisclosureList(String marketId,String securityId);
    }

    public interface PortfolioEditView extends BaseView {
        void showSecurityInCustomList(List<Map<String, String>> data);

        void showPrcie(CustomPortfolioModel model);

        void showPostCustomListStockInfoSuccess(String errorCode);

        void showPostCustomListStockInfoError(String error);
    }

    public interface PortfolioEditPresenter extends Presenter<PortfolioEditView> {
        /**
         * accessKey, securityId and tradeDate are all Strings, so the date format is not checked
         * by this signature.
         */
        void getPrice(String accessKey, String securityId, String tradeDate);

        void getSecurityInCustomList(String securityId);

        /**
         * Here listId is an int and price a float, unlike the String ids used by the custom-list
         * requests. A float has a 24-bit significand, so near 123456 its steps are 1/128;
         * 123456.789 is therefore stored as 123456.7890625.
         */
        void postCustomListStockInfo(String securityId, int listId, String dateAdded, float price);
    }
}
