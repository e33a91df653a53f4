/*
 * Declares the Retrofit endpoints for stock screeners and screener categories, portfolio list
 * settings, market and index stock lists, banners and per-user data. The MSGlobal and MSLocal
 * endpoints are form-encoded and each takes an accessKey field. The /api/v3/v2 endpoints mostly
 * use query parameters or a request model sent as @Body, which is serialized by the converter the
 * Retrofit instance was built with. Several v2 paths are used with more than one HTTP method, so
 * the verb alone separates the operations on that path.
 */
package com.lanvitra.net.api;

import com.lanvitra.models.BannerModel;
import com.lanvitra.models.CategoryCreateResponseModel;
import com.lanvitra.models.CategoryGroupModel;
import com.lanvitra.models.HomepageEditModel;
import com.lanvitra.models.MarketOverViewRequestModel;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.models.SmartStockModel;
import com.lanvitra.models.StockCheckListModel;
import com.lanvitra.models.StockSelectionModel;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.models.base.MSBaseModel;
import com.lanvitra.models.requestmodels.CreateScreenerRequestModel;
import com.lanvitra.models.requestmodels.FilterSortRequestModel;
import com.lanvitra.models.requestmodels.ReorderScreenerRequestModel;
import com.lanvitra.models.requestmodels.UpdateHomepageSettingsRequestModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface StockSelection {

    @FormUrlEncoded @POST("/api/v3/ch/MSLocal/{marketId}/portfolio/{wonportfolio}")
    Observable<StockSelectionModel> WonListID (
        @Path("marketId") String marketId,
        @Path("wonportfolio") String portfolioName,
        @Field("accessKey") String accessKey,
        @Field("lang") String lang,
        @Field("query") String query,
        @Field("sort") String sort,
        @Field("getCount") String getCount,
        @Field("boardId") String... boardId);

    /**
     * market is an int query value. deletePortfolioListSettings sends the same lang and market
     * pair as DELETE form fields on this path.
     */
    @GET("/api/v3/v2/ch/pf/clt")
    Observable<HomepageEditModel> getPortfolioListSettings(@Query("lang") String lang, @Query("market") int market);

    /**
     * excel is sent as true or false and the ints as decimal text. A null sort or secType is
     * dropped from the URL.
     */
    @GET("/api/v3/ch/st/rli")
    Observable<SmartStockModel> getIndexStockList(@Query("lang") String lang, @Query("market") int market, @Query("offset") int offset, @Query("limit") int limit, @Query("excel") boolean excel, @Query("sort") String sort, @Query("secType") String secType);

    @POST("/api/v3/v2/ch/us/pres")
    Observable<SmartStockModel> getMarketStockList(@Body MarketOverViewRequestModel model);

    @GET("/api/v3/ch/sc/ch/bl")
    Observable<BannerModel> bannerGet(@Query("lang") String lang);

    @FormUrlEncoded @POST("/api/v3/ch/MSGlobal/user/screenerGetFilter")
    Observable<StockSelectionModel> screenerGetFilter (
        @Field("accessKey") String accessKey,
        @Field("screenerId") String screenerId);

    @FormUrlEncoded @POST("/api/v3/ch/MSGlobal/user/screenerGetAll")
    Observable<StockSelectionModel> screenerGetAll (
        @Field("accessKey") String accessKey);

    @GET("/api/v3/v2/ch/us/src")
    Observable<CategoryGroupModel> screenerGetAllV2 (
        @Query("accessKey") String accessKey,
        @Query("lang") String lang,
        @Query("market") int market);

    /**
     * userListId is a boxed Integer, so passing null leaves it out of the query, which a primitive
     * int could not do.
     */
    @GET("/api/v3/v2/ch/us/sr")
    Observable<ScreenerSettingsModel> screenerSettingsGet (
        @Query("accessKey") String accessKey,
        @Query("lang") String lang,
            @Query("listId") String listId,
        @Query("id") String id,
        @Query("userListId") Integer userListId,
        @Query("market") String market);

    /**
     * This form-based method overloads the one-argument screenerDelete(String idList) further
     * down, and Java tells the two apart by their parameter count.
     */
    @FormUrlEncoded @POST("/api/v3/ch/MSGlobal/user/screenerDelete")
    Observable<StockSelectionModel> screenerDelete (
        @Field("accessKey") String accessKey,
        @Field("screenerIdList") String screenerIdList);

    @FormUrlEncoded @POST("/api/v3/ch/MSGlobal/user/screenerRename")
    Observable<StockSelectionModel> screenerRename (
        @Field("accessKey") String accessKey,
        @Field("screenerId") String screenerId,
        @Field("screenerName") String screenerName);

    /**
     * This overloads screenerCreate(CreateScreenerRequestModel) by parameter types, and the two
     * call different paths.
     */
    @FormUrlEncoded @POST("/api/v3/ch/MSGlobal/user/screenerCreate")
    Observable<StockSelectionModel> screenerCreate (
        @Field("accessKey") String accessKey,
        @Field("screenerName") String screenerName);

    @FormUrlEncoded @POST("/api/v3/ch/MSGlobal/user/screenerReorder")
    Observable<StockSelectionModel> screenerReorder (
        @Field("accessKey") String accessKey,
        @Field("screenerIdList") String screenerIdList);

    /**
     * marketId fills the path segment, while accessKey and lang go in the form body.
     */
    @FormUrlEncoded @POST("/api/v3/ch/MSLocal/{marketId}/const/screenerFilterSettings")
    Observable<StockSelectionModel> screenerFilterSettings (
        @Path("marketId") String marketId,
        @Field("accessKey") String accessKey,
        @Field("lang") String lang);

    @FormUrlEncoded @POST("/api/v3/ch/MSGlobal/user/screenerSetFilter")
    Observable<StockSelectionModel> screenerSetFilter (
        @Field("accessKey") String accessKey,
        @Field("screenerId") String screenerId,
        @Field("query") String query,
        @Field("sort") String sort,
        @Field("marketId") String marketId);

    @FormUrlEncoded @POST("/api/v3/ch/MSGlobal/user/screenerCountStocks")
    Observable<StockSelectionModel> screenerCountStocks (
        @Field("accessKey") String accessKey,
        @Field("query") String query,
        @Field("lang") String lang,
        @Field("marketId") String marketId);

    /**
     * pageNumber and entriesPerPage are ints sent as decimal text in the form body.
     */
    @FormUrlEncoded @POST("/api/v3/ch/MSGlobal/user/screenerGetStocks")
    Observable<StockSelectionModel> screenerGetStocks (
        @Field("accessKey") String accessKey,
        @Field("pageNumber") int pageNumber,
        @Field("entriesPerPage") int entriesPerPage,
        @Field("query") String query,
        @Field("sort") String sort,
        @Field("marketId") String marketId,
        @Field("lang") String lang);

    @FormUrlEncoded @HTTP(method = "DELETE", path = "/api/v3/v2/ch/us/src", hasBody = true)
    Observable<UserPrefs> screenerCategoryDelete(@Field("idList") String idList);

    @POST("/api/v3/v2/ch/us/sr/ro")
    Observable<UserPrefs> reorderScreenerV2(@Body ReorderScreenerRequestModel model);

    /**
     * screenerCategoryCreate and screenerCategoryUpdate send the same CreateScreenerRequestModel
     * to the same path, and only POST versus PUT separates them.
     */
    @POST("/api/v3/v2/ch/us/src")
    Observable<CategoryCreateResponseModel> screenerCategoryCreate(@Body CreateScreenerRequestModel model);

    @PUT("/api/v3/v2/ch/us/src")
    Observable<CategoryCreateResponseModel> screenerCategoryUpdate(@Body CreateScreenerRequestModel model);

    /**
     * This uses the same DELETE-with-form-body pattern as screenerCategoryDelete, but on /ch/us/sr
     * instead of /ch/us/src.
     */
    @FormUrlEncoded @HTTP(method = "DELETE", path = "/api/v3/v2/ch/us/sr", hasBody = true)
    Observable<UserPrefs> screenerDelete(@Field("idList") String idList);

    @POST("/api/v3/v2/ch/us/sr")
    Observable<UserPrefs> screenerCreate(@Body CreateScreenerRequestModel model);

    /**
     * screenerUpdate and setPortfolioScreenerFilterSort both PUT to this path, and they differ
     * only in the body model.
     */
    @PUT("/api/v3/v2/ch/us/sr")
    Observable<UserPrefs> screenerUpdate(@Body CreateScreenerRequestModel model);

    @PUT("/api/v3/v2/ch/us/sr")
    Observable<UserPrefs> setPortfolioScreenerFilterSort(@Body FilterSortRequestModel model);

    /**
     * This is the POST on the path that getPortfolioListSettings reads with GET and
     * deletePortfolioListSettings targets with DELETE.
     */
    @POST("/api/v3/v2/ch/pf/clt")
    Observable<MSBaseModel> updatePortfolioListSettings(@Body UpdateHomepageSettingsRequestModel model);

    /**
     * screenerIds is a JSON array of ids, sent as the query key "ids".
     */
    @GET("/api/v3/v2/ch/us/ckln")
    Observable<StockCheckListModel> stockCheckListWithScreener(@Query("accessKey") String accessKey, @Query("lang") String lang, @Query("secid") String secid, @Query("ids") String screenerIds);

    @FormUrlEncoded @HTTP(method = "DELETE", path = "/api/v3/v2/ch/pf/clt", hasBody = true)
    Observable<MSBaseModel> deletePortfolioListSettings(@Field("lang") String lang, @Field("market") int market);

    @FormUrlEncoded
    @POST("/api/v3/ch/MSGlobal/const/customPortfolioFilterOptions")
    Observable<StockSelectionModel> customPortfolioFilterOptions (
            @Field("accessKey") String accessKey,
            @Field("lang") String lang);

    /**
     * This uses the same relative us/d path as getPreference and setPreference in Security, but
     * converts the response into StockSelectionModel.
     */
    @GET("us/d") Observable<StockSelectionModel> userDataGet (@Query("accessKey") String accessKey,
                                                              @Query("names") String names);
    @FormUrlEncoded
    @POST("us/d") Observable<StockSelectionModel> userDataSet (@Field("name") String name,
                                                               @Field("value") String value);
}
