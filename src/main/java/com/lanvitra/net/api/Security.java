/*
 * Declares the Retrofit endpoints for login and session calls, registration and verification,
 * device registration, user preferences, notifications, custom stock lists, search, feedback, bank
 * account details and invitations. Most methods return an RxJava Observable, which sends its
 * request only when subscribed, while getMaintenanceStatus returns a Call that the caller runs
 * itself. Form-encoded methods put their @Field values in the POST body, and GET methods carry
 * their @Query values in the URL. Paths that begin with a slash resolve from the host root and the
 * rest resolve under the base URL's path, so the two groups reach different URLs.
 */
package com.lanvitra.net.api;

import com.lanvitra.models.BankAccountModel;
import com.lanvitra.models.CommonModel;
import com.lanvitra.models.CustomListModel;
import com.lanvitra.models.CustomListStockInListModel;
import com.lanvitra.models.CustomPortfolioModel;
import com.lanvitra.models.IndicesModel;
import com.lanvitra.models.InvitationModel;
import com.lanvitra.models.InviteCodeModel;
import com.lanvitra.models.MaintenanceResponse;
import com.lanvitra.models.MyList;
import com.lanvitra.models.Notification;
import com.lanvitra.models.PreferenceModel;
import com.lanvitra.models.StockInList;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.models.WatchListEditModel;
import com.lanvitra.models.WonApiModel;
import com.lanvitra.models.base.MSBaseModel;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Security {

    /**
     * This method takes no parameters, so Retrofit sends the POST with an empty body. isLogin does
     * the same.
     */
    @POST("se/lgo") Observable<UserPrefs> logout();

    @POST("se/qlq") Observable<UserPrefs> isLogin();

    /**
     * Both mobileNumber and email are declared, and passing null for either one leaves that field
     * out of the form body.
     */
    @FormUrlEncoded
    @POST("se/lg") Observable<UserPrefs> login(
        @Field("mobileNumber") String mobileNumber,
        @Field("email") String email,
        @Field("password") String password);

    @FormUrlEncoded
    @POST("se/lggg")
    Observable<UserPrefs> googleLogin(@Field("credential") String credential,
        @Field("deviceType") String deviceType);

    @FormUrlEncoded
    @POST("se/fg")
    Observable<UserPrefs> forget(@Field("mobileNumber") String mobileNumber,
                             @Field("email") String email,
                             @Field("lang") String lang);

    @FormUrlEncoded
    @POST("se/dgv")
    Observable<UserPrefs> forgetVerify(@Field("verifyCode") String verifyCode,
                            @Field("verifyId") String verifyId);

    @FormUrlEncoded
    @POST("se/rep")
    Observable<UserPrefs> resetPassword(@Field("mobileNumber") String mobileNumber,
                            @Field("email") String email,
                            @Field("password") String password,
                            @Field("verifyId") String verifyId);

    @FormUrlEncoded
    @POST("se/rg")
    Observable<UserPrefs> register(@Field("mobileNumber") String mobileNumber,
                            @Field("email") String email,
                            @Field("password") String password,
                            @Field("lang") String lang,
                            @Field("userName") String userName);

    /**
     * The email request uses em/r and the SMS request uses ss/r, both outside the se/ prefix that
     * emailIsVerify and getSmsRegisterVerify use.
     */
    @FormUrlEncoded
    @POST("em/r")
    Observable<UserPrefs> getEmailRegister(@Field("email") String email,
                            @Field("lang") String lang);

    @FormUrlEncoded
    @POST("se/ev")
    Observable<UserPrefs> emailIsVerify(@Field("verifyCode") String verifyCode, @Field("verifyId") String verifyId);

    @FormUrlEncoded
    @POST("ss/r")
    Observable<UserPrefs> getSmsRegister(@Field("mobileNumber") String mobileNumber,
                                @Field("lang") String lang);

    @FormUrlEncoded
    @POST("se/sv")
    Observable<UserPrefs> getSmsRegisterVerify(@Field("verifyCode") String verifyCode,
                                @Field("verifyId") String verifyId);

    /**
     * This returns MSBaseModel instead of UserPrefs and sends accessKey in the form body along
     * with the account credentials.
     */
    @FormUrlEncoded
    @POST("se/dl")
    Observable<MSBaseModel> deleteAccount(
        @Field("accessKey") String accessKey,
        @Field("mobileNumber") String mobileNumber,
        @Field("email") String email,
        @Field("password") String password);

    /**
     * This is a GET, so accessKey travels in the URL query string and not in a body.
     */
    @GET("se/subsc")
    Observable<MSBaseModel> checkSubscriptionStatus(@Query("accessKey") String accessKey);

    /**
     * No accessKey field is declared here, unlike deleteAccount, so only the two password fields
     * go in the body.
     */
    @FormUrlEncoded
    @POST("se/chp")
    Observable<UserPrefs> changePassword(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    @FormUrlEncoded
    @POST("r")
    Observable<WonApiModel> deviceRegister(
        @Field("dt") String deviceType,
        @Field("du") String deviceUuid,
        @Field("dn") String deviceName,
        @Field("do") String deviceOs,
        @Field("dv") String deviceVersion,
        @Field("dw") String deviceWidth,
        @Field("dh") String deviceHeight,
        @Field("ad") String adId,
        @Field("av") String appVersion,
        @Field("an") String appName,
        @Field("ln") String language,
        @Field("t") String timezone,
        @Field("cc") String countryCode);

    /**
     * This shares the path us/d with setPreference: the GET reads values selected by the names
     * query, and the POST sends one name and value pair.
     */
    @GET("us/d")
    Observable<PreferenceModel> getPreference(@Query("names") String names);
    /**
     * The response type is Object, so the body is converted without a specific model class.
     */
    @FormUrlEncoded
    @POST("us/d")
    Observable<Object> setPreference(@Field("name") String name, @Field("value") String value);

    /**
     * The int query values become decimal text: pageNumber 2 with entriesPerPage 20 gives
     * pageNumber=2&entriesPerPage=20. A null category is dropped from the URL.
     */
    @GET("/api/v3/ch/us/nfh")
    Observable<Notification> notificationHistory(@Query("lang") String lang, @Query("pageNumber") int pageNumber, @Query("entriesPerPage") int entriesPerPage, @Query("category") String category);

    /**
     * This takes no parameters, so the POST carries an empty body.
     */
    @POST("/api/v3/ch/us/nfmac")
    Observable<UserPrefs> notificationClear();

    /**
     * notificationIdList is a single string, so the caller must encode any list into it before the
     * call.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSGlobal/user/notificationDelete")
    Observable<UserPrefs> notificationDelete(@Field("accessKey") String accessKey, @Field("notificationIdList") String notificationIdList);

    @FormUrlEncoded
    @POST("/api/v3/ch/us/nfmr")
    Observable<UserPrefs> notificationMarkRead(@Field("notificationId") String notificationId);

    /**
     * The path is relative, so it resolves under the base URL's path, unlike the other MSGlobal
     * paths in this interface, which start with a slash.
     */
    @FormUrlEncoded
    @POST("MSGlobal/device/versionCheck") Observable<UserPrefs> versionCheck (
        @Field("accessKey") String accessKey,
        @Field("lang") String lang);


    @FormUrlEncoded
    @POST("/api/v3/ch/MSGlobal/user/notificationBuyPointHistory") Observable<UserPrefs> notificationBuyPointHistory (
        @Field("accessKey") String accessKey,
        @Field("pageNumber") int page,
        @Field("entriesPerPage")  int entriesPerPage);

    @FormUrlEncoded
    @POST("/api/v3/ch/MSGlobal/user/feedback") Observable<UserPrefs> feedback (
        @Field("accessKey") String accessKey,
        @Field("title") String title,
        @Field("content") String content,
        @Field("email") String email,
        @Field("tag") String tag);

    // My List
    @GET("/api/v3/ch/us/cl/ga")
    Observable<MyList> customListGetAll (
        @Query("accessKey") String accessKey,
        @Query("lang") String lang);

    @FormUrlEncoded
    @POST("/api/v3/ch/us/cl/cr")
    Observable<UserPrefs> customListCreate (
        @Field("accessKey") String accessKey,
        @Field("name") String name);

    /**
     * This is declared as a GET, so both accessKey and listIdList appear in the query string.
     */
    @GET("/api/v3/ch/us/cl/d")
    Observable<UserPrefs> customListDelete(
        @Query("accessKey") String accessKey,
        @Query("listIdList") String listIdList);

    /**
     * The /api/v3/v2 prefix makes this a different path from customListGetAll, and it adds the
     * withYield and note query values.
     */
    @GET("/api/v3/v2/ch/us/cl/ga")
    Observable<MyList> customListGetWithNote (
        @Query("accessKey") String accessKey,
        @Query("withYield") String withYield,
        @Query("note") String note,
        @Query("lang") String lang);

    @FormUrlEncoded
    @POST("/api/v3/ch/us/cl/rn")
    Observable<UserPrefs> customListRename (
        @Field("accessKey") String accessKey,
        @Field("listId") String listId,
        @Field("name") String name);

    /**
     * Retrofit drops any null query value, so callers can pass null for the arguments they do not
     * need.
     */
    @GET("/api/v3/ch/us/cl/g/st")
    Observable<WatchListEditModel> customListGetStocks (
        @Query("accessKey") String accessKey,
        @Query("listId") String listId,
        @Query("lang") String lang,
        @Query("query") String query,
        @Query("sort") String sort,
        @Query("freq") String freq,
        @Query("getCount") String getCount,
        @Query("marketIdList") String marketIdList);

    /**
     * listIdList is one string sent as a single form field, so the caller builds its contents.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/us/cl/ro")
    Observable<UserPrefs> customListReorder (
        @Field("accessKey") String accessKey,
        @Field("listIdList") String listIdList);

    @FormUrlEncoded
    @POST("/api/v3/ch/us/cl/ro/st")
    Observable<UserPrefs> customListReorderStocks (
        @Field("accessKey") String accessKey,
        @Field("listId") String listId,
        @Field("idList") String idList);

    @FormUrlEncoded
    @POST("/api/v3/ch/us/cl/ad/st")
    Observable<UserPrefs> customListAddStock (
        @Field("accessKey") String accessKey,
        @Field("listId") String listId,
        @Field("securityIdList") String securityIdList);

    /**
     * Like customListDelete, this is declared as a GET, so securityIdList goes in the query
     * string.
     */
    @GET("/api/v3/ch/us/cl/d/st")
    Observable<UserPrefs> customListDelStock (
        @Query("accessKey") String accessKey,
        @Query("listId") String listId,
        @Query("securityIdList") String securityIdList);

    /**
     * This uses the same path and parameters as customListStockInListV2. The two differ only in
     * the model the response body is converted into.
     */
    @GET("/api/v3/ch/us/cl/sil") Observable<StockInList> customListStockInList (
        @Query("accessKey") String accessKey,
        @Query("securityId") String securityId,
        @Query("lang") String lang);

    @GET("/api/v3/ch/us/cl/sil") Observable<CustomListStockInListModel> customListStockInListV2 (
            @Query("accessKey") String accessKey,
            @Query("securityId") String securityId,
            @Query("lang") String lang);

    @FormUrlEncoded @POST("/api/v3/ch/MSGlobal/user/securityInCustomList") Observable<CustomListModel> getSecurityInCustomList (
        @Field("accessKey") String accessKey,
        @Field("securityId") String securityId,
        @Field("lang") String lang);

    // Indices
    @GET("/api/v3/ch/st/ind") Observable<IndicesModel> customListTopIndices (
        @Query("lang") String lang,
        @Query("market") String market);

    // Search
    @FormUrlEncoded @POST("/api/v3/v2/ch/sr/query") Observable<UserPrefs> query (
        @Field("query") String query,
        @Field("pageNumber") int pageNumber,
        @Field("entriesPerPage") int entriesPerPage,
        @Field("lang") String lang);

    @FormUrlEncoded @POST("/api/v3/ch/MSGlobal/user/searchHistory") Observable<UserPrefs> searchHistory (
        @Field("accessKey") String accessKey,
        @Field("lang") String lang);

    /**
     * countryCode is sent together with securityId, and a null value leaves that field out.
     */
    @FormUrlEncoded @POST("/api/v3/ch/MSGlobal/user/searchHit") Observable<UserPrefs> searchHit (
        @Field("accessKey") String accessKey,
        @Field("securityId") String securityId,
        @Field("countryCode") String countryCode);


    /**
     * Only accessKey is sent in the body.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSGlobal/user/delSearchHistory")
    Observable<UserPrefs> delSearchHistory (
        @Field("accessKey") String accessKey);

    /**
     * tradeDate is a plain string that goes out unchanged, so its format is whatever the caller
     * passes.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSGlobal/user/customListGetSymbolPrice")
    Observable<CustomPortfolioModel> customListGetSymbolPrice (
            @Field("accessKey") String accessKey,
            @Field("securityId") String securityId,
            @Field("tradeDate") String tradeDate);

    /**
     * listId is an int and priceAdded is a float, each sent as its toString text, so 12.5f becomes
     * 12.5 and 100f becomes 100.0.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSGlobal/user/postCustomListStockInfo")
    Observable<CustomPortfolioModel> postCustomListStockInfo (
            @Field("accessKey") String accessKey,
            @Field("securityId") String securityId,
            @Field("listId") int listId,
            @Field("dateAdded") String dateAdded,
            @Field("priceAdded") float priceAdded);


    @FormUrlEncoded
    @POST("/api/v3/ch/MSGlobal/search/popular")
    Observable<UserPrefs> popular(@Field("accessKey") String accessKey, @Field("lang") String lang, @Field("marketId") String marketId);

    /**
     * This is a GET with accessKey in the query string.
     */
    @GET("/api/v3/ch/se/if")
    Observable<UserPrefs> info(@Query("accessKey") String accessKey);

    /**
     * This returns a Call, not an Observable, so the caller chooses execute to run it
     * synchronously or enqueue to run it asynchronously. The path starts with a slash, so the
     * static JSON file is fetched from the host root.
     */
    @GET("/static/webtool/maintenance.json")
    Call<MaintenanceResponse> getMaintenanceStatus();

    @FormUrlEncoded @POST("/api/v3/ch/MSGlobal/user/bankAccountInfo")
    Observable<BankAccountModel> getBankAccountInfo(@Field("accessKey") String accessKey);

    /**
     * A null argument, for example contactInfo, is left out of the form body instead of being sent
     * as an empty value.
     */
    @FormUrlEncoded @POST("/api/v3/ch/MSGlobal/user/modifyBankAccountInfo")
    Observable<CommonModel> modifyBankAccountInfo (
            @Field("accessKey") String accessKey,
            @Field("accountName") String accountName,
            @Field("accountHolderName") String accountHolderName,
            @Field("contactInfo") String contactInfo,
            @Field("accountType") String accountType);

    @FormUrlEncoded @POST("/api/v3/ch/MSGlobal/user/invitations")
    Observable<InvitationModel> getInvitations(@Field("accessKey") String accessKey);

    @FormUrlEncoded @POST("/api/v3/ch/MSGlobal/user/invitationCode")
    Observable<InviteCodeModel> getInvitationCode(@Field("accessKey") String accessKey);
}
