/*
 * Gives the app one entry point for its server requests, handing each call to a service object
 * inherited from RetrofitHelper or to Wonnet.getWonNet(). Most methods pass their arguments
 * straight through. Some build a request-body model, reorder arguments, add fixed values or read
 * the language and access key from MSApplication, and a few choose between two endpoints from
 * subscription state, account type or the app's version string. Callers get one shared instance
 * from getInstance(). Most methods return an RxJava Observable, a few return a retrofit2 Call, and
 * getVideoPlayExecute returns a finished Response.
 */
package com.lanvitra.net;

import okhttp3.ResponseBody;

import com.google.gson.JsonObject;
import com.lanvitra.MSApplication;
import com.lanvitra.models.BankAccountModel;
import com.lanvitra.models.BannerModel;
import com.lanvitra.models.CategoryCreateResponseModel;
import com.lanvitra.models.CategoryGroupModel;
import com.lanvitra.models.CommonModel;
import com.lanvitra.models.ConstModel;
import com.lanvitra.models.CustomListModel;
import com.lanvitra.models.CustomListStockInListModel;
import com.lanvitra.models.CustomPortfolioModel;
import com.lanvitra.models.FinancialModel;
import com.lanvitra.models.FundamentalModel;
import com.lanvitra.models.HomepageEditModel;
import com.lanvitra.models.IndicesModel;
import com.lanvitra.models.InvitationModel;
import com.lanvitra.models.InviteCodeModel;
import com.lanvitra.models.MarketOverViewRequestModel;
import com.lanvitra.models.MarketPriceModel;
import com.lanvitra.models.MarketPriceModelV2;
import com.lanvitra.models.MyInfoPortfolioModel;
import com.lanvitra.models.MyList;
import com.lanvitra.models.NewPurchaseModel;
import com.lanvitra.models.Notification;
import com.lanvitra.models.OutlookCommentaryListModel;
import com.lanvitra.models.OutlookInfo;
import com.lanvitra.models.PortfolioCommentaryInfoModel;
import com.lanvitra.models.PortfolioCommentaryModel;
import com.lanvitra.models.PortfolioModel;
import com.lanvitra.models.PreferenceModel;
import com.lanvitra.models.PurchaseModel;
import com.lanvitra.models.PurchaseResult;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.models.SmartListStockModel;
import com.lanvitra.models.SmartStockModel;
import com.lanvitra.models.StockCheckListModel;
import com.lanvitra.models.StockDisclosureListModel;
import com.lanvitra.models.StockEarningsSummaryAnnual;
import com.lanvitra.models.StockEarningsSummaryQuarter;
import com.lanvitra.models.StockHoldersModel;
import com.lanvitra.models.StockInList;
import com.lanvitra.models.StockIndicator;
import com.lanvitra.models.StockInterests;
import com.lanvitra.models.StockNewsModel;
import com.lanvitra.models.StockNoteTagsModel;
import com.lanvitra.models.StockNotesModel;
import com.lanvitra.models.StockProfile;
import com.lanvitra.models.StockSelectionModel;
import com.lanvitra.models.StockWisdomModel;
import com.lanvitra.models.TagDataModel;
import com.lanvitra.models.USStockHoldersModel;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.models.VideoModel;
import com.lanvitra.models.ViewSpotlightArticle;
import com.lanvitra.models.ViewSpotlightModel;
import com.lanvitra.models.WatchListEditModel;
import com.lanvitra.models.WonApiModel;
import com.lanvitra.models.base.MSBaseModel;
import com.lanvitra.models.chartmodels.InstrumentModel;
import com.lanvitra.models.requestmodels.CreateScreenerRequestModel;
import com.lanvitra.models.requestmodels.FilterSortRequestModel;
import com.lanvitra.models.requestmodels.NoteEditRequestModel;
import com.lanvitra.models.requestmodels.ReorderScreenerRequestModel;
import com.lanvitra.models.requestmodels.StockNoteRequestModel;
import com.lanvitra.models.requestmodels.StockRequestModel;
import com.lanvitra.models.requestmodels.StockTagRequestModel;
import com.lanvitra.models.requestmodels.UpdateHomepageSettingsRequestModel;
import com.lanvitra.phone.ui.fragments.MyInfo.DeleteAccountPopupFragment;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.Nullable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Most methods read service fields declared in RetrofitHelper, such as securityApiService,
 * fundamentalApiService and stockSelectionApiV2Service. The Wonnet-backed methods near the top do
 * not. Apart from the shared instance, this class keeps no request state of its own.
 */
public class ApiFactory extends RetrofitHelper {
    /**
     * Null until the first getInstance() call, and then held for the life of the process.
     */
    private static ApiFactory mInstance;

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * services inherited from RetrofitHelper are set up once and then shared.
     */
    public static ApiFactory getInstance() {
        if (mInstance == null) {
            mInstance = new ApiFactory();
        }
        return mInstance;
    }

    /**
     * Returns a retrofit2 Call rather than an Observable. Nothing is sent until the caller invokes
     * execute() or enqueue(), and one Call object can be executed only once, so a retry needs a
     * fresh call to this method.
     */
    public Call<JsonObject> Login() {
        return Wonnet.getWonNet().login();
    }

    /**
     * The six arguments keep their order. The result is a raw ResponseBody, so the caller parses
     * it and must close it to release the OkHttp connection.
     */
    public Call<ResponseBody> getDetails(String token, int pageNumber, int pageSize, String language, String name, String displayName){
        return Wonnet.getWonNet().getDetails(token, pageNumber,pageSize,language,name,displayName);
    }

    /**
     * Unlike getDetails, the paging values come first here and the token third. All four are
     * passed in the order received.
     */
    public Call<ResponseBody> getPattern(int pageNumber, int pageSize, String token, String name){
        return Wonnet.getWonNet().getPattern(pageNumber,pageSize,token,name);
    }


    /**
     * Backed by Wonnet rather than the RetrofitHelper services used from here on. r and exchange
     * are passed unchanged to src.
     */
    public Observable<InstrumentModel> getsrc(String r, String exchange){
        return Wonnet.getWonNet().src(r,exchange);
    }

    /**
     * mobileNumber and email are both forwarded. This method does not check which one is set, so
     * the caller decides which identifier the server receives.
     */
    public Observable<UserPrefs> login(String mobileNumber, String email, String password){
        return securityApiService.login(mobileNumber,email,password);
    }
    /**
     * Completes the forgotten-password flow started by forget(). verifyCode is sent first and
     * verifyId second.
     */
    public Observable<UserPrefs> forgetVerify(String verifyCode, String verifyId){
        return securityApiService.forgetVerify(verifyCode,verifyId);
    }
    public Observable<UserPrefs> forget(String mobileNumber, String email, String lang){
        return securityApiService.forget(mobileNumber,email,lang);
    }
    /**
     * verifyId ties the new password to the earlier verification step. The method itself does no
     * checking.
     */
    public Observable<UserPrefs> resetPassword(String mobileNumber, String email, String password, String verifyId){
        return securityApiService.resetPassword(mobileNumber, email, password, verifyId);
    }
    public Observable<UserPrefs> logout(){
        return securityApiService.logout();
    }
    /**
     * The chart period is fixed to "Daily", so callers cannot ask for another period through this
     * method. The image arrives as a raw ResponseBody, which the caller reads and closes.
     */
    public Observable<ResponseBody> getChatImage(String securityId){
        return portfolioApiService.chartImage(securityId,"Daily");
    }
    /**
     * The token is sent with the fixed string "AndroidPhone" as the second argument.
     */
    public Observable<UserPrefs> googleLogin(String token){
        return securityApiService.googleLogin(token, "AndroidPhone");
    }
    /**
     * Parameter order here is (accessKey, lang, securityId), and getSecurityInCustomList uses the
     * same order. Both go to fundamentalApiService, while the two methods below go to
     * securityApiService.
     */
    public Observable<StockInList> getInList(String accessKey, String lang, String securityId){
        return fundamentalApiService.inList(accessKey, lang, securityId);
    }
    public Observable<StockInList> getSecurityInCustomList(String accessKey, String lang, String securityId){
        return fundamentalApiService.securityInCustomList(accessKey, lang, securityId);
    }
    /**
     * Parameter order changes to (accessKey, securityId, lang). The values are still forwarded in
     * the order received, so swapping lang and securityId at a call site goes unnoticed by the
     * compiler.
     */
    public Observable<StockInList> getCustomListStockInList(String accessKey, String securityId, String lang){
        return securityApiService.customListStockInList(accessKey, securityId, lang);
    }
    /**
     * Same arguments as getCustomListStockInList, but the response maps to
     * CustomListStockInListModel instead of StockInList.
     */
    public Observable<CustomListStockInListModel> getCustomListStockInListV2(String accessKey, String securityId, String lang){
        return securityApiService.customListStockInListV2(accessKey, securityId, lang);
    }
    public Observable<StockInterests> getInterests(String marketId, String accessKey, String securityId, String lang){
        return fundamentalApiService.interests(securityId, lang);
    }
    public Observable<StockProfile> getProfile(String accessKey, String securityId, String lang){
        return fundamentalApiService.profile(accessKey,securityId,lang);
    }
    /**
     * Fetches every custom list through securityApiService. The note-aware variant below uses
     * securityApiV2Service.
     */
    public Observable<MyList> getCustomList(String accessKey, String lang){
        return securityApiService.customListGetAll(accessKey, lang);
    }
    public Observable<MyList> getCustomListWithNote(String accessKey, String lang){
        // Two fixed flags go between accessKey and lang: "false" first, then "true".
        return securityApiV2Service.customListGetWithNote(accessKey,"false", "true", lang);
    }
    /**
     * All eight parameters are Strings and are passed positionally. Swapping two of them, such as
     * getCount and marketIdList, still compiles and sends wrong values.
     */
    public Observable<WatchListEditModel> getCustomListGetStocks(String accessKey, String listId, String lang, String

            query, String sort, String freq, String getCount, String marketIdList){
        return securityApiService.customListGetStocks(accessKey, listId, lang, query, sort, freq,getCount,marketIdList);
    }
    /**
     * The create, delete, rename and reorder calls below all return UserPrefs and send only what
     * they are given. Lists are identified by listId strings.
     */
    public Observable<UserPrefs> postCustomListCreate(String accessKey, String name){
        return securityApiService.customListCreate(accessKey, name);
    }
    public Observable<UserPrefs> postCustomListDelete(String accessKey, String listId){
        return securityApiService.customListDelete(accessKey, listId);
    }
    public Observable<UserPrefs> postCustomListRename(String accessKey, String listId, String name){
        return securityApiService.customListRename(accessKey, listId, name);
    }
    /**
     * listIds goes out as a single string. The caller must build whatever joined form the server
     * expects, because this method does not format it.
     */
    public Observable<UserPrefs> postCustomListReorder(String accessKey, String listIds){
        return securityApiService.customListReorder(accessKey, listIds);
    }
    public Observable<UserPrefs> postCustomListAddStock(String accessKey, String listId, String symbol){
        return securityApiService.customListAddStock(accessKey, listId, symbol);
    }
    public Observable<UserPrefs> postCustomListDelStock(String accessKey, String listId, String symbol){
        return securityApiService.customListDelStock(accessKey, listId, symbol);
    }
    /**
     * symbols is also a single pre-joined string, forwarded as is.
     */
    public Observable<UserPrefs> postCustomListReorderStocks(String accessKey, String listId, String symbols){
        return securityApiService.customListReorderStocks(accessKey, listId, symbols);
    }

    /**
     * Goes to marketApiService and maps to MarketPriceModelV2. getPrice below asks
     * fundamentalApiService instead and returns FundamentalModel.
     */
    public Observable<MarketPriceModelV2> getPriceV2(String accessKey, String securityId, String lang){
        return marketApiService.price(securityId, lang);
    }
    public Observable<FundamentalModel> getPrice(String accessKey, String securityId, String lang){
        return fundamentalApiService.price(accessKey, securityId, lang);
    }
    /**
     * Despite its name, this calls securityApiService.getSecurityInCustomList and returns
     * CustomListModel. That is a different service from getSecurityInCustomList above.
     */
    public Observable<CustomListModel> getCustomListStockInfo(String accessKey, String securityId, String lang){
        return securityApiService.getSecurityInCustomList(accessKey, securityId, lang);
    }
    /**
     * listId is an int and priceAdded a float. dateAdded is a string whose format the caller must
     * supply, because this method does not parse or check it.
     */
    public Observable<CustomPortfolioModel> postCustomListStockInfo(String accessKey, String securityId, int listId, String

            dateAdded, float priceAdded){
        return securityApiService.postCustomListStockInfo(accessKey, securityId, listId, dateAdded, priceAdded);
    }

    public Observable<UserPrefs> getInfo(String accessKey){
        return securityApiService.info(accessKey);
    }
    /**
     * The version string from MSApplication picks the third argument. When it equals
     * "com.lanvitra.zfxf", popular gets "ASHARES", and otherwise an empty string.
     */
    public Observable<UserPrefs> getPopular(String accessKey, String lang){
        if(MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            return securityApiService.popular(accessKey, lang, "ASHARES");
        }else{
            return securityApiService.popular(accessKey, lang,"");
        }
    }
    public Observable<UserPrefs> getQuery(String accessKey, String query, int page, int pageSize, String lang){
        if(MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            return securityApiV2Service.query(query, page, pageSize, lang);
        }else{
            return securityApiV2Service.query(query, page, pageSize, lang);
        }
    }
    public Observable<UserPrefs> getLoginState(String accessKey){
        return securityApiService.isLogin();
    }

    public Observable<UserPrefs> getSearchHistory(String accessKey, String lang){
        return securityApiService.searchHistory(accessKey, lang);
    }
    public Observable<UserPrefs> postSearchHit(String accessKey, String securityId, String countryCode){
        return securityApiService.searchHit(accessKey, securityId, countryCode);
    }
    public Observable<UserPrefs> setDelSearchHistory(String accesskey){
        return securityApiService.delSearchHistory(accesskey);
    }
    /**
     * Starts registration by email. Verification then goes through emailIsVerify with the
     * verifyCode and verifyId the flow supplies.
     */
    public Observable<UserPrefs> getEmailRegister(String email, String lang){
        return securityApiService.getEmailRegister(email, lang);
    }
    /**
     * SMS counterpart of getEmailRegister. Its verification step is getSmsRegisterVerify.
     */
    public Observable<UserPrefs> getSmsRegister(String mobileNumber, String lang){
        return securityApiService.getSmsRegister(mobileNumber, lang);
    }
    public Observable<UserPrefs> getSmsRegisterVerify(String verifyCode, String verifyId){
        return securityApiService.getSmsRegisterVerify(verifyCode, verifyId);
    }
    public Observable<UserPrefs> emailIsVerify(String verifyCode, String verifyId){
        return securityApiService.emailIsVerify(verifyCode, verifyId);
    }
    /**
     * Five strings are passed positionally, with userName last. An empty mobileNumber or email is
     * forwarded unchanged.
     */
    public Observable<UserPrefs> register(String mobileNumber, String email, String password, String lang,
                                          String userName){
        return securityApiService.register( mobileNumber,  email,  password,  lang,  userName);
    }

    public Observable<BannerModel> getBannerGet(String lang){
        return stockSelectionApiService.bannerGet(lang);
    }
    /**
     * Reads the homepage list settings for one market. deletePortfolioListSettings and
     * updatePortfolioListSettings further down act on the same settings.
     */
    public Observable<HomepageEditModel> getPortfolioListSettings(String lang, int market){
        return stockSelectionApiV2Service.getPortfolioListSettings(lang, market);
    }
    /**
     * V2 screener listing grouped by category, keyed by an int market. The older getScreenerGetAll
     * takes only the access key and returns StockSelectionModel.
     */
    public Observable<CategoryGroupModel> getScreenerGetAllV2(String accessKey, String lang, int market){
        return stockSelectionApiV2Service.screenerGetAllV2(accessKey, lang, market);
    }
    public Observable<StockSelectionModel> getScreenerGetAll(String accessKey){
        return stockSelectionApiService.screenerGetAll(accessKey);
    }
    public Observable<StockSelectionModel> getUserDataGet(String accessKey, String names){
        return stockSelectionApiService.userDataGet(accessKey, names);
    }
    public Observable<StockSelectionModel> getCustomPortfolioFilterOptions(String accessKey, String lang){
        return stockSelectionApiService.customPortfolioFilterOptions(accessKey, lang);
    }
    /**
     * CreateScreenerRequestModel is built positionally in several methods, and each fills its ten
     * slots differently. Here the order is accesskey, name, Description, sourcesceenerId, null,
     * market, sortField, lists, null and categoryId, so check the constructor before moving any
     * argument.
     */
    public Observable<UserPrefs> postCopyScreener(String accesskey, String sourcesceenerId,
                                                  String name, String Description,int categoryId, String market,
                                                  String sortField,List<Integer> lists){
        CreateScreenerRequestModel screenerRequestModel = new CreateScreenerRequestModel(accesskey,name,Description,sourcesceenerId,null,market,sortField,lists,null,categoryId);
        return stockSelectionApiV2Service.screenerCreate(screenerRequestModel);
    }
    public Observable<MyInfoPortfolioModel> getBreakOut(String market,String date, String notificationId){
        // Language comes from the application setting. The service takes lang, date and
        // market in that order.
        return portfolioApiService.breakOut(MSApplication.getInstance().getLang(),date, market);
    }
    /**
     * userListId is a boxed Integer and may be null. It goes to screenerSettingsGet as is, between
     * screenerId and market.
     */
    public Observable<ScreenerSettingsModel> getScreenerSettings(String accessKey, String lang, String listId, String screenerId,
                                                                 Integer userListId,String market){
        return stockSelectionApiV2Service.screenerSettingsGet(accessKey, lang,listId,screenerId,userListId,market);
    }
    /**
     * Takes lang before marketId. getScreenerGetStocks below takes marketId before lang, so the
     * two are not interchangeable at call sites.
     */
    public Observable<StockSelectionModel> getScreenerCountStocks(String accessKey, String query, String lang, String marketId){
        return stockSelectionApiService.screenerCountStocks(accessKey, query,lang,marketId);
    }
    /**
     * Seven String parameters come before the varargs, and all are forwarded positionally to
     * WonListID.
     */
    public Observable<StockSelectionModel> getWonListID(String marketId, String portfolioName, String accessKey, String lang
            , String query, String sort, String getCount, String... boardIds){
        // boardIds is varargs. Calling with no ids passes an empty array, and an explicit null
        // passes null.
        return stockSelectionApiService.WonListID(marketId, portfolioName,accessKey,lang
                ,query,sort,getCount,boardIds);
    }
    public Observable<StockSelectionModel> getScreenerFilterSettings(String marketId, String accessKey, String lang){
        return stockSelectionApiService.screenerFilterSettings(marketId, accessKey,lang);
    }
    public Observable<StockSelectionModel> getScreenerGetFilter(String accessKey, String screenerId){
        return stockSelectionApiService.screenerGetFilter(accessKey, screenerId);
    }
    /**
     * The two flags and the settings string are wrapped with the key and screenerId into one
     * FilterSortRequestModel, and that model is sent as the single argument.
     */
    public Observable<UserPrefs> setPortfolioScreenerFilterSort(String accessKey, String screenerId,
                                                                boolean filterEnabled, boolean sortEnabled, String settings ){
        FilterSortRequestModel filterSortRequestModel = new FilterSortRequestModel(accessKey, screenerId,
                filterEnabled, sortEnabled, settings);
        return stockSelectionApiV2Service.setPortfolioScreenerFilterSort(filterSortRequestModel);
    }

    /**
     * page and pageSize are ints, and the remaining values are strings passed in the order
     * received.
     */
    public Observable<StockSelectionModel> getScreenerGetStocks(String accessKey, int page, int pageSize, String query, String
            sort, String marketId,String lang){
        return stockSelectionApiService.screenerGetStocks(accessKey, page,pageSize,query,sort,marketId,lang);
    }
    /**
     * tradeDate is sent as given. This method does no date formatting or checking.
     */
    public Observable<CustomPortfolioModel> getCustomListSymbolPrice(String accessKey, String securityId, String tradeDate){
        return securityApiService.customListGetSymbolPrice(accessKey, securityId, tradeDate);
    }

    public Observable<PortfolioModel> getWonListTBUI(String marketId, String portfolioName, String accessKey, String lang, String query, String sort, String frequency, String... boardIds) {
        // boardIds is varargs. With no ids the service receives an empty array.
        return portfolioApiService.WonListTBUI(marketId, portfolioName, accessKey, lang, query, sort, frequency, boardIds);
    }

    /**
     * Forwards marketId, accessKey and lang to wonPortfolioSummary.
     */
    public Observable<PortfolioModel> getPortfolioSummaries(String marketId, String accessKey, String lang){
        return portfolioApiService.wonPortfolioSummary(marketId,accessKey,lang);
    }
    public Observable<PortfolioCommentaryInfoModel> getPortfolioCommentaryInfo(String commentaryId){
        return portfolioApiService.getPortfolioCommentaryInfo(commentaryId);
    }
    /**
     * page and pageSize are ints. market comes last, after the paging values.
     */
    public Observable<PortfolioCommentaryModel> getPortfolioCommentaryList(String lang,int page, int pageSize,
                                                                           String market){
        return portfolioApiService.getPortfolioCommentaryList(lang,page,pageSize,market);
    }


    public Observable<PortfolioModel> getFrontPageDigest(String marketId, String accessKey, String lang,
                                                          String frequency, String... boardIds){
        // boardIds is varargs. With no ids the service receives an empty array.
        return portfolioApiService.frontPageDigest(marketId, accessKey, lang, frequency, boardIds);
    }

    /**
     * The subscriber check runs when this method is called, not when the Observable is subscribed.
     * If subscription state changes in between, the endpoint chosen earlier is still used. Both
     * branches take the same four arguments.
     */
    public Observable<PortfolioModel> getWonPortfolioCommentary(String marketId, String accessKey, String lang, String commentaryId){
        if(PurchaseUtil.getInstance().getIsSubscriber(marketId)) {
            return portfolioApiService.wonPortfolioCommentary(marketId, accessKey, lang, commentaryId);
        }else{
            return portfolioApiService.wonPortfolioCommentaryNP(marketId, accessKey, lang, commentaryId);
        }
    }
    /**
     * Paged list of commentaries. page and pageSize are ints forwarded after lang.
     */
    public Observable<PortfolioModel> getWonPortfolioCommentaryList(String marketId, String accessKey, String lang,
                                                                    int page, int pageSize){
        return portfolioApiService.wonPortfolioCommentaryList(marketId, accessKey,lang,page,pageSize);
    }
    public Observable<PortfolioModel> getWonPortfolioEditor(String marketId, String accessKey, String editorId, String lang){
        return portfolioApiService.wonPortfolioEditor(marketId, accessKey,editorId,lang);
    }
    /**
     * The model is built with offset null and the given limit. info is then forced to true and
     * sort attached, which may be null. For example, limit 20 with a null sort sends offset null,
     * limit 20 and info true.
     */
    public Observable<SmartListStockModel> getSmartListStock(String accessKey, int market, String screenerId, String listId, Integer
            limit,String lang, @Nullable List<HashMap<String, Object>> sort){
        StockRequestModel requestModel = new StockRequestModel(accessKey, market, screenerId, listId,null,limit,lang);
        requestModel.info = true;
        requestModel.listId = listId;
        requestModel.sort = sort;
        return portfolioApiV2Service.getSmartListStock(requestModel);
    }
    /**
     * Unlike getSmartListStock, this leaves info and sort at the model's defaults. offset and
     * limit are boxed Integers passed straight into the model, so either may be null.
     */
    public Observable<SmartStockModel> getScreenerStock(String accessKey, int market, String screenerId, String listId, Integer
            offset,Integer limit,String lang){
        StockRequestModel requestModel = new StockRequestModel(accessKey, market, screenerId, listId,offset,limit,lang);
        return portfolioApiV2Service.getScreenerStock(requestModel);
    }
    /**
     * All seven values are passed in order. excel is a primitive boolean and cannot be null.
     */
    public Observable<SmartStockModel> getIndexStockList(String lang,int market,int offset,int limit,boolean excel,String sort,String secType){
        return stockSelectionApiService.getIndexStockList(lang,market, offset, limit, excel, sort, secType);
    }
    /**
     * The caller builds the whole MarketOverViewRequestModel, and it is sent unchanged.
     */
    public Observable<SmartStockModel> getMarketStockList(MarketOverViewRequestModel model){
        return stockSelectionApiV2Service.getMarketStockList(model);
    }
    public Observable<StockSelectionModel> postScreenerRename(String accessKey, String screenerId, String name){
        return stockSelectionApiService.screenerRename(accessKey, screenerId, name);
    }
    /**
     * Sends a single screenerId string to the older service. postReorderScreener below sends a
     * list in a V2 request body.
     */
    public Observable<StockSelectionModel> postScreenerReorder(String accessKey, String screenerId){
        return stockSelectionApiService.screenerReorder(accessKey, screenerId);
    }
    /**
     * Here the second slot holds screenerId and the fifth holds fields, while the copy and create
     * calls put name second. description may be null, and shared is a boxed Boolean.
     */
    public Observable<UserPrefs> putScreenerUpdate(String accessKey, String screenerId, String name, @Nullable String
            description, String fields, Boolean shared, int categoryId){
        CreateScreenerRequestModel screenerRequestModel = new CreateScreenerRequestModel(accessKey,screenerId,name,description,fields,null,null,null,shared,categoryId);
        return stockSelectionApiV2Service.screenerUpdate(screenerRequestModel);
    }
    /**
     * The ids list is typed List<Object> and is wrapped with accessKey into a
     * ReorderScreenerRequestModel. Its element types are not checked here.
     */
    public Observable<UserPrefs> postReorderScreener(String accessKey,List<Object> screenerIds){
        ReorderScreenerRequestModel reorderScreenerRequestModel = new ReorderScreenerRequestModel(accessKey,screenerIds);
        return stockSelectionApiV2Service.reorderScreenerV2(reorderScreenerRequestModel);
    }
    /**
     * Older create call taking only a name. postScreenerCreateV2 below adds fields, description
     * and category.
     */
    public Observable<StockSelectionModel> PostScreenerCreate(String accessKey, String name){
        return stockSelectionApiService.screenerCreate(accessKey, name);
    }
    /**
     * Slot order here is accessKey, name, fields, description, five nulls and categoryId. fields
     * sits third, where postCopyScreener puts the description.
     */
    public Observable<UserPrefs> postScreenerCreateV2(String accessKey, String name, String fields, @Nullable String
            description, int categoryId){
        CreateScreenerRequestModel screenerRequestModel = new CreateScreenerRequestModel(accessKey,name,fields,description,null,null,null,null,null,categoryId);
        return stockSelectionApiV2Service.screenerCreate(screenerRequestModel);
    }
    /**
     * The V2 delete sends only the screener id. postScreenerDelete below also sends accessKey,
     * through the older service.
     */
    public Observable<UserPrefs> deleteScreener(String screenerId){
        return stockSelectionApiV2Service.screenerDelete(screenerId);
    }
    public Observable<StockSelectionModel> PostScreenerSetFilter(String accessKey, String screenerId, String
            query, String sort, String marketId){
        return stockSelectionApiService.screenerSetFilter(accessKey, screenerId, query, sort, marketId);
    }
    public Observable<StockSelectionModel> postScreenerDelete(String accessKey, String screenerId){
        return stockSelectionApiService.screenerDelete(accessKey, screenerId);
    }
    /**
     * Writes one name/value pair. Reading it back goes through getUserDataGet, which takes a names
     * string.
     */
    public Observable<StockSelectionModel> postUserDataSet(String name, String value){
        return stockSelectionApiService.userDataSet(name, value);
    }

    public Observable<StockCheckListModel> stockCheckListWithScreener(String accessKey, String lang, String securityId,
                                                                      List<String> screenerIds){
        // sent as a JSON array of quoted ids, e.g. ["a","b"]
        String ids = "[";
        // Each id is wrapped in double quotes and followed by a comma. screenerIds must not be
        // null, because the for-each loop dereferences it.
        for (String screenerId : screenerIds) {
            ids = ids + "\"" + screenerId + "\",";
        }
        // For ["a","b"] the loop yields ["a","b", then removeLastChar drops the trailing comma and
        // ] closes it. For an empty list nothing is removed, because that would delete the opening
        // bracket, so the result is [].
        String json = (screenerIds.isEmpty() ? ids : StringUtils.removeLastChar(ids)) + "]";
        return stockSelectionApiV2Service.stockCheckListWithScreener(accessKey, lang, securityId, json);
    }
    public Observable<FundamentalModel> getDisclosureContent(String marketId, String accessKey, String disclosureId, String lang){
        return fundamentalApiService.disclosureContent(marketId, accessKey,disclosureId,lang);
    }
    /**
     * page and pageSize are strings here, not ints. The values are forwarded as given.
     */
    public Observable<StockDisclosureListModel> getDisclosureList(String securityId, String page, String pageSize, String lang){
        return fundamentalApiService.disclosureList(securityId, page,pageSize,lang);
    }

    /**
     * Five strings are passed in order, with tag last.
     */
    public Observable<UserPrefs> postFeedback(String accessKey, String title, String content, String email, String
            tag){
        return securityApiService.feedback(accessKey, title,content,email,tag);
    }

    /**
     * The category order goes into the last slot, the one screener calls use for categoryId.
     * categoryName and description fill slots two and three.
     */
    public Observable<CategoryCreateResponseModel> postScreenerCategoryCreate(String accessKey, String categoryName,
                                                                              String description, int order){
        CreateScreenerRequestModel screenerRequestModel = new CreateScreenerRequestModel(accessKey,categoryName,description
                        ,null,null,null,null,null,null,order);
        return stockSelectionApiV2Service.screenerCategoryCreate(screenerRequestModel);
    }

    public Observable<FundamentalModel> getOwnershipSummary(String marketId, String accessKey, String securityId, String lang){
        return fundamentalApiService.ownershipSummary(marketId,accessKey,securityId,lang);
    }

    public Observable<FundamentalModel> getCommentaryList(String marketId, String accessKey,String lang ,String securityId){
        return fundamentalApiService.commentaryList(marketId,accessKey,lang,securityId);
    }

    /**
     * length is a string forwarded between securityId and lang. The floating-holders method below
     * takes the same arguments in the same order.
     */
    public Observable<FundamentalModel> getTopTenHolders(String marketId, String accessKey,String securityId ,String length, String lang){
        return fundamentalApiService.topTenHolders(marketId,accessKey,securityId,length,lang);
    }

    public Observable<FundamentalModel> getTopTenFloatingHolders(String marketId, String accessKey,String securityId ,String length, String lang){
        return fundamentalApiService.topTenFloatingHolders(marketId,accessKey,securityId,length,lang);
    }

    /**
     * Four account fields are sent in order after accessKey. getBankAccountInfo reads the stored
     * values back.
     */
    public Observable<CommonModel> modifyBankAccountInfo(String accessKey, String accountName, String accountHolderName,String
            contactInfo, String accountType){
        return securityApiService.modifyBankAccountInfo(accessKey,accountName,accountHolderName,contactInfo,accountType);
    }

    public Observable<BankAccountModel> getBankAccountInfo(String accessKey){
        return securityApiService.getBankAccountInfo(accessKey);
    }

    public Observable<FundamentalModel> getCustomEvaluation(String accessKey, String lang, String securityId){
        return fundamentalApiService.customEvaluation(accessKey,lang,securityId);
    }

    public Observable<FundamentalModel> getEvaluation(String accessKey, String lang, String securityId, String marketId){
        // The subscription check uses marketId, not accessKey. Subscribers reach evaluation and
        // everyone else evaluationNP, with the same three arguments.
        if(PurchaseUtil.getInstance().getIsSubscriber(marketId)) {
            return fundamentalApiService.evaluation(accessKey, lang, securityId);
        }else{
            return fundamentalApiService.evaluationNP(accessKey, lang, securityId);
        }
    }

    public Observable<FinancialModel.FinancialCommonModel> getFinancialBalance(String marketId, String accessKey, String
            lang,String securityId){
        // The service takes marketId, lang and securityId in that order, and the last argument is
        // the fixed string "ACCU".
        return fundamentalApiService.financialBalance(marketId,lang,securityId,"ACCU");
    }

    public Observable<InvitationModel> getInvitations(String accessKey){
        return securityApiService.getInvitations(accessKey);
    }

    public Observable<FinancialModel.FinancialCommonModel> getFinancialCashflow(String marketId, String category, String
            lang,String securityId){
        // The service takes lang before securityId, and category travels as the last argument.
        return fundamentalApiService.financialCashflow(marketId,lang,securityId,category);
    }

    public Observable<FinancialModel.FinancialCommonModel> getFinancialRatio(String marketId, String lang, String
            securityId){
        // lang and securityId are forwarded in that order, followed by the fixed "ACCU".
        return fundamentalApiService.financialRatio(marketId,lang,securityId,"ACCU");
    }

    public Observable<StockNewsModel> getNews(String securityId, String page, String pageSize, String lang){
        return fundamentalApiService.news(securityId,page,pageSize,lang);
    }

    public Observable<FundamentalModel> getNewsDetail(String accessKey, String newsId, String lang){
        return fundamentalApiService.newsDetail(accessKey,newsId,lang);
    }

    /**
     * All five values are passed in the order received, with type second.
     */
    public Observable<FundamentalModel> getFinancialDetail(String marketId, String type, String accessKey, String lang, String securityId){
        return fundamentalApiService.financialDetail(marketId, type, accessKey, lang, securityId);
    }

    public Observable<FinancialModel.FinancialCommonModel> getfinancialIncome(String marketId, String accessKey, String
            lang, String securityId){
        // Same order as getFinancialBalance: lang before securityId, then "ACCU".
        return fundamentalApiService.financialIncome(marketId,lang,securityId,"ACCU");
    }

    public Observable<FinancialModel.FinancialCommonModel> getUSFinancial(String lang, String securityId, String category){
        // Parameters arrive as (lang, securityId), but the service takes securityId first.
        return fundamentalApiService.usFinancial(securityId,lang,category);
    }
    public Observable<FinancialModel.FinancialCommonModel> getHKFinancial(String lang, String securityId, String category){
        // Same swap as getUSFinancial: securityId is sent before lang.
        return fundamentalApiService.hkFinancial(securityId,lang,category);
    }

    public Observable<StockEarningsSummaryAnnual> getEarningsSummaryAnnual(String securityId, String lang){
        return fundamentalApiService.earningsSummaryAnnual(securityId,lang);
    }

    /**
     * Earnings for one security, through earningsSummaryQuarter with securityId and lang.
     */
    public Observable<StockEarningsSummaryQuarter> getEarningsSummaryQuarter(String marketId,String accessKey, String securityId, String lang){
        return fundamentalApiService.earningsSummaryQuarter(securityId,lang);
    }

    /**
     * Lists purchasable products. paymentCreate below uses a chosen productId.
     */
    public Observable<PurchaseModel> getProductList(String accessKey, String lang){
        return purchaseApiService.productList(accessKey, lang);
    }

    /**
     * internalPaymentId is sent with productId and paymentType to create the payment record.
     */
    public Observable<NewPurchaseModel> getPaymentCreate(String accessKey, String productId, String paymentType, String internalPaymentId){
        return purchaseApiService.paymentCreate(accessKey,productId,paymentType,internalPaymentId);
    }

    /**
     * Nine strings are passed positionally. purchaseState and purchaseTime are strings, so the
     * caller converts them before calling.
     */
    public Observable<PurchaseModel> getGooglePaymentDone(String accessKey, String purchaseId, String purchaseToken, String purchaseState, String purchaseTime, String
            orderId, String environment, String appId, String paymentId){
        return purchaseApiService.googlePaymentDone(accessKey,purchaseId,purchaseToken,purchaseState,purchaseTime,orderId,environment,appId,paymentId);
    }

    /**
     * Same fields as getGooglePaymentDone without purchaseId, and the result maps to
     * PurchaseResult rather than PurchaseModel.
     */
    public Observable<PurchaseResult> getGooglePaymentRecheck(String accessKey, String purchaseToken, String purchaseState, String purchaseTime, String orderId, String
            environment, String appId, String paymentId){
        return purchaseApiService.googlePaymentRecheck(accessKey,purchaseToken,purchaseState,purchaseTime,orderId,environment,appId,paymentId);
    }

    //Stripe-----------
    public Observable<NewPurchaseModel> getStripePaymentCreate(String accessKey, String productId, String paymentType, String internalPaymentId, Boolean clientSecret){
        // clientSecret is a boxed Boolean and may be null; it is forwarded unchanged.
        return purchaseApiService.stripePaymentCreate(accessKey,productId,paymentType,internalPaymentId,clientSecret);
    }
    /**
     * Finishes a payment by transactionId. The result maps to PurchaseResult.
     */
    public Observable<PurchaseResult> getStripePaymentDone(String accessKey, String purchaseId, String transactionId, String environment, String appId, String
            paymentId){
        return purchaseApiService.stripePaymentDone(accessKey,purchaseId,transactionId,environment,appId,paymentId);
    }
    /**
     * Needs only the access key.
     */
    public Observable<PurchaseResult> getStripePaymentRecheck(String accessKey){
        return purchaseApiService.stripePaymentRecheck(accessKey);
    }

    public Observable<PurchaseModel> getUserPurchases(String accessKey,String lang){
        return purchaseApiService.userPurchases(lang);
    }

    /**
     * This and getIndustryRankByDGRT take identical arguments in the same order. They differ only
     * in the service method called.
     */
    public Observable<FundamentalModel> getIndustryRankByRLST(String accessKey, String industryCode, String lang, String securityId){
        return fundamentalApiService.industryRankByRLST(accessKey,industryCode,lang,securityId);
    }
    public Observable<FundamentalModel> getIndustryRankByDGRT(String accessKey, String industryCode, String lang, String securityId){
        return fundamentalApiService.industryRankByDGRT(accessKey,industryCode,lang,securityId);
    }

    public Observable<StockIndicator> getIndicator(String accessKey, String securityId, String lang,String marketId){
        return fundamentalApiService.indicator(accessKey,securityId,lang);
    }

    /**
     * Forwards accessKey and lang to versionCheck and returns the result as UserPrefs.
     */
    public Observable<UserPrefs> getVersionCheck(String accessKey, String lang){
        return securityApiService.versionCheck(accessKey, lang);
    }
    /**
     * Unlike getWonPortfolioCommentary, no subscription check happens here. The caller chooses
     * between this and getOutlookCommentaryNonPurchase, and only the latter sends marketId and
     * accessKey.
     */
    public Observable<MarketPriceModel> getOutlookCommentary(String marketId, String accessKey,String commentaryId){
        return marketApiService.outlookCommentary(commentaryId);
    }
    public Observable<MarketPriceModel> getOutlookCommentaryNonPurchase(String marketId, String accessKey,String commentaryId){
        return marketApiService.outlookCommentaryNonPurchase(marketId,accessKey,commentaryId);
    }

    public Observable<OutlookCommentaryListModel> getOutlookCommentaryList(String market,String accessKey,String lang,int page,int pageSize){
        return marketApiService.outlookCommentaryList(market,lang,page,pageSize);
    }

    /**
     * marketId, accessKey and lang are passed in that order.
     */
    public Observable<MarketPriceModel> getTopIndices(String marketId, String accessKey, String lang){
        return marketApiService.topIndices(marketId,accessKey,lang);
    }
    public Observable<IndicesModel> getCustomListTopIndices(String accessKey, String lang, String market){
        return securityApiService.customListTopIndices(lang,market);
    }
    /**
     * page and pageSize are ints. sort is a string forwarded last.
     */
    public Observable<MarketPriceModel> getAllStocksIntraday(String marketId, String accessKey, String lang,int page,int pageSize,String sort){
        return marketApiService.allStocksIntraday(marketId,accessKey,lang,page,pageSize,sort);
    }
    public Observable<MarketPriceModel> getIndustryIntraday(String marketId, String accessKey, String lang){
        return marketApiService.industryIntraday(marketId,accessKey,lang);
    }
    /**
     * hgtType is forwarded last, after the paging and sort values.
     */
    public Observable<MarketPriceModel> getStocksIntraday(String accessKey, String lang, int page, int pageSize,String
            sort,String hgtType){
        return marketApiService.stocksIntraday(accessKey,lang, page,pageSize,sort,hgtType);
    }
    public Observable<OutlookInfo> getOutlookInfo(String market, String accessKey, String lang){
        return marketApiService.outlookInfo(market,accessKey,lang);
    }
    public Observable<MarketPriceModel> getIndustryIntradayStocks(String marketId, String accessKey, String lang, String industryCode,
                                                                  String... sort){
        // sort is varargs. With no sort values the service receives an empty array.
        return marketApiService.industryIntradayStocks(marketId, accessKey, lang,industryCode,sort);
    }
    /**
     * Forwards accessKey and lang to remaining.
     */
    public Observable<MarketPriceModel> getRemaining(String accessKey, String lang){
        return marketApiService.remaining(accessKey,lang);
    }

    /**
     * Paged like getAllStocksIntraday, but without a marketId argument.
     */
    public Observable<MarketPriceModel> getZggAllStocksIntraday(String accessKey, String lang,int page,int pageSize,String sort){
        return marketApiService.zggAllStocksIntraday(accessKey,lang,page,pageSize,sort);
    }

    public Observable<StockWisdomModel> getWisdom(String accessKey, String lang, String securityId){
        return fundamentalApiService.wisdom(accessKey,lang,securityId);
    }

    /**
     * Uses the V2 holders endpoint with securityId and lang. getUSStockHolders does the same with
     * a separate endpoint and model.
     */
    public Observable<StockHoldersModel> getStockHolders(String securityId, String lang){
        return fundamentalApiService.getStockHoldersV2(securityId,lang);
    }
    public Observable<USStockHoldersModel> getUSStockHolders(String securityId, String lang){
        return fundamentalApiService.getUSStockHoldersV2(securityId,lang);
    }

    public Observable<USStockHoldersModel> getMarketOutloutInfo(String securityId, String lang){
        return fundamentalApiService.getUSStockHoldersV2(securityId,lang);
    }

    /**
     * Returns the plain MSBaseModel rather than a richer model.
     */
    public Observable<MSBaseModel> checkSubscriptionStatus(String accessKey) {
        return securityApiService.checkSubscriptionStatus(accessKey);
    }
    /**
     * The old password comes first and the new one second.
     */
    public Observable<UserPrefs> changePassword(String oldPassword, String newPassword){
        return securityApiService.changePassword(oldPassword, newPassword);
    }
    /**
     * Every new tag gets the fixed colour string "#F7F7F7", sent between accessKey and name.
     * Callers cannot choose a colour here.
     */
    public Observable<TagDataModel> createNoteTag(String accessKey, String name) {
        return fundamentalApiService.createNoteTag(accessKey,"#F7F7F7",name);
    }

    public Observable<TagDataModel> updateNoteTag(int id, String newTitle) {
        // The same fixed colour is set again on update, so a rename keeps tags at that colour.
        StockTagRequestModel model = new StockTagRequestModel(id,newTitle,"#F7F7F7");
        return fundamentalApiService.updateNoteTag(model);
    }

    public Observable<StockNotesModel> getStockNotes(String accessKey, String securityId) {
        return fundamentalApiService.getStockNotes(accessKey,securityId);
    }

    public Observable<StockNoteTagsModel> getNoteTags(String accessKey) {
        return fundamentalApiService.getNoteTags(accessKey);
    }

    public Observable<StockNoteTagsModel> deleteNoteTag(int id) {
        return fundamentalApiService.deleteNoteTag(id);
    }

    /**
     * noteId is an int here, while editNote takes noteId as a String.
     */
    public Observable<UserPrefs> deleteStockNote(String accessKey, String securityId, int noteId) {
        return fundamentalApiService.deleteStockNote(accessKey,securityId,noteId);
    }

    public Observable<StockNotesModel.CreateNoteResModel> createNote(String accessKey, String securityId, String content,
                                                                     List<StockNotesModel.TagModel> tags) {
        // accessKey is not placed in this body. The request carries only the security id, content
        // and tags.
        StockNoteRequestModel model = new StockNoteRequestModel(securityId,content,tags);
        return fundamentalApiService.createNote(model);
    }

    public Observable<StockNotesModel.CreateNoteResModel> editNote(String securityId, String noteId, String content,
                                                                   List<StockNotesModel.TagModel> tags) {
        // The model gets securityId, noteId, content and tags, with no accessKey.
        NoteEditRequestModel model = new NoteEditRequestModel(securityId,noteId,content,tags);
        return fundamentalApiService.editNote(model);
    }
    public Observable<InviteCodeModel> getInvitationCode(String accessKey){
        return securityApiService.getInvitationCode(accessKey);
    }

    /**
     * Thirteen strings are passed positionally. Screen width and height are strings too, so the
     * caller converts them.
     */
    public Observable<WonApiModel> deviceRegister(String deviceType, String deviceUuid, String deviceName,
                                                String deviceOs, String deviceVersion, String deviceWidth, String deviceHeight,
                                                String adId,String appVersion, String appName,
                                                String language, String timezone, String countryCode){
        return securityApiService.deviceRegister(deviceType,deviceUuid, deviceName, deviceOs, deviceVersion, deviceWidth,
                deviceHeight,adId, appVersion, appName,language,timezone,countryCode);
    }

    /**
     * market is an int. This clears the settings that getPortfolioListSettings reads for that lang
     * and market.
     */
    public Observable<MSBaseModel> deletePortfolioListSettings(String lang, int market) {
        return stockSelectionApiV2Service.deletePortfolioListSettings(lang,market);
    }

    public Observable<MSBaseModel> updatePortfolioListSettings(String lang,int market, List<HomepageEditModel.EditDataModels> models) {
        // The market and the edited models are sent together as one request body.
        UpdateHomepageSettingsRequestModel model = new UpdateHomepageSettingsRequestModel(lang,market,models);
        return stockSelectionApiV2Service.updatePortfolioListSettings(model);
    }

    /**
     * The response type is Object, so callers get an untyped result.
     */
    public Observable<Object> setPreference(String name, String value) {
        return securityApiService.setPreference(name,value);
    }

    /**
     * names is one string for the server to resolve. setPreference writes individual name/value
     * pairs.
     */
    public Observable<PreferenceModel> getPreference(String names) {
        return securityApiService.getPreference(names);
    }

    /**
     * Deletes by categoryId alone, through the V2 service.
     */
    public Observable<UserPrefs> deleteScreenerCategory(String categoryId) {
        return stockSelectionApiV2Service.screenerCategoryDelete(categoryId);
    }

    public Observable<CategoryCreateResponseModel> putUpdateScreenerCategory(String accessKey, String categoryId, String
            categoryName, String description, int order) {
        // categoryId goes into the fourth slot, where postCopyScreener puts the source screener
        // id. The order value goes last.
        CreateScreenerRequestModel model = new CreateScreenerRequestModel(accessKey,categoryName,description,categoryId,null,null,null,null,null,order);
        return stockSelectionApiV2Service.screenerCategoryUpdate(model);
    }

    /**
     * Takes no arguments.
     */
    public Observable<UserPrefs> postNotificationClear() {
        return securityApiService.notificationClear();
    }

    public Observable<UserPrefs> postNotificationDelete(String id) {
        // The access key is read from MSApplication when this runs, not passed in.
        return securityApiService.notificationDelete(MSApplication.getInstance().getmAccessKey(),id);
    }

    public Observable<Notification> getNotificationHistory(String lang,int page,String category) {
        // Page size is fixed at 10; page and category are passed as given.
        return securityApiService.notificationHistory(lang,page,10,category);
    }

    public Observable<Notification> getNotificationBPHistoryStats(String lang) {
        // Requests page 1 with a page size of one across category "ALL", the smallest request the
        // endpoint accepts here.
        return securityApiService.notificationHistory(lang,1,1,"ALL");
    }

    /**
     * Unlike getNotificationHistory, page size is the caller's choice here.
     */
    public Observable<UserPrefs> getNotificationBuyPointHistory(String accessKey, int page, int pageSize) {
        return securityApiService.notificationBuyPointHistory(accessKey,page,pageSize);
    }


    /**
     * Marks a notification read by id, with no access key.
     */
    public Observable<UserPrefs> postNotificationMarkRead(String id) {
        return securityApiService.notificationMarkRead(id);
    }

    public Observable<VideoModel> getTutorialList(String accessKey, String language) {
        return videoService.tutorialList(accessKey,language);
    }

    public Observable<VideoModel> getTutorialCourse(String accessKey, String lang, String tutorialId) {
        return videoService.tutorialCourse(accessKey,lang,tutorialId);
    }

    public Observable<VideoModel> getVideoPlay(String accessKey, String lang, String videoId) {
        return videoService.videoPlay(accessKey,lang,videoId);
    }

    /**
     * Runs synchronously through Call.execute(). It blocks the calling thread, so it must not run
     * on Android's main thread, and it throws IOException on network failure. An HTTP error status
     * still returns a Response, whose body is null when isSuccessful() is false.
     */
    public Response<VideoModel> getVideoPlayExecute(String accessKey, String lang, String videoId) throws IOException {
        return videoService.videoPlayExecute(accessKey,lang,videoId).execute();
    }

    /**
     * Parameter order is (accessKey, tutorId, lang). getTutorialCourse uses (accessKey, lang,
     * tutorialId), so the last two swap places between these calls.
     */
    public Observable<ConstModel> getTutorial(String accessKey, String tutorId, String lang) {
        return constApiService.tutorial(accessKey,tutorId,lang);
    }

    public Observable<ConstModel> getPatternsDesc() {
        // Both the access key and the language come from MSApplication at call time, so this
        // method takes no parameters.
        return constApiService.patternsDesc(MSApplication.getInstance().getmAccessKey(),MSApplication.getInstance().getLang());
    }

    public Observable<MSBaseModel> deleteAccount(String accessKey, DeleteAccountPopupFragment.MSUserType type, String
            account,  String password) {

            // A mobileNumber account puts the account value in the second slot with null in the
            // third. Any other type, including null, takes the else branch and puts it in the
            // third slot.
            if(type == DeleteAccountPopupFragment.MSUserType.mobileNumber){
                return securityApiService.deleteAccount(accessKey,account,null,password);
            }else{

                return securityApiService.deleteAccount(accessKey,null,account,password);
            }
        }

    public Observable<ConstModel> getPhoneAreaCodes(String accessKey, String lang) {
        return constApiService.phoneAreaCodes(accessKey,lang);
    }

    /**
     * Lists spotlight items. getSpotlightArticle fetches one of them by id.
     */
    public Observable<ViewSpotlightModel> getViewSpotlightList(String accessKey, String lang) {
        return constApiService.viewSpotlightList(accessKey,lang);
    }

    public Observable<ViewSpotlightArticle> getSpotlightArticle(String accessKey, String id) {
        return constApiService.spotlightArticle(accessKey,id);
    }

    /**
     * This comes from portfolioApiService rather than constApiService, unlike the spotlight
     * article above.
     */
    public Observable<ViewSpotlightArticle> getFocusListArticle(String accessKey, String lang) {
        return portfolioApiService.focusListArticle(accessKey,lang);
    }
}
