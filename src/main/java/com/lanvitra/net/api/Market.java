/*
 * Declares the Retrofit endpoints for market-wide data: top indices, industry and all-stock
 * intraday lists, outlook commentaries and index prices. The methods share no state, and each
 * describes one request that runs when its Observable is subscribed. Form-encoded POSTs take
 * accessKey and lang as fields, while the mk/ and st/ GETs take them as query parameters or not at
 * all. Most responses parse into MarketPriceModel.
 */
package com.lanvitra.net.api;

import com.lanvitra.models.MarketPriceModel;
import com.lanvitra.models.MarketPriceModelV2;
import com.lanvitra.models.OutlookCommentaryListModel;
import com.lanvitra.models.OutlookInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * MSLocal methods take the market in the marketId path segment. The hsgt and zgg methods fix it
 * in the path instead.
 */
public interface Market {
    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/{marketId}/market/topIndices")
    Observable<MarketPriceModel> topIndices(@Path("marketId") String marketId, @Field("accessKey") String accessKey, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/{marketId}/market/industryIntraday")
    Observable<MarketPriceModel> industryIntraday(@Path("marketId") String marketId, @Field("accessKey") String accessKey, @Field("lang") String lang);

    /**
     * sort is varargs, so each element becomes its own sort form field: passing "a" and "b" sends
     * sort=a&sort=b, and passing none sends no sort field.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/{marketId}/market/industryIntradayStocks")
    Observable<MarketPriceModel> industryIntradayStocks(@Path("marketId") String marketId, @Field("accessKey") String accessKey, @Field("lang") String lang,
                                                        @Field("industryCode") String industryCode, @Field("sort") String... sort);

    /**
     * Two price overloads exist: this form POST keys by securityId and returns MarketPriceModel,
     * the GET further down keys by secid and returns MarketPriceModelV2, and the argument list
     * decides which one is called.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSGlobal/index/price")
    Observable<MarketPriceModel> price(@Field("accessKey") String accessKey, @Field("securityId") String securityId, @Field("lang") String lang);

    /**
     * outlookCommentaryNP and outlookCommentaryNonPurchase send the same fields to different
     * paths, and neither sends lang.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/{marketId}/market/outlookCommentaryNP")
    Observable<MarketPriceModel> outlookCommentaryNP(@Path("marketId") String marketId, @Field("accessKey") String accessKey, @Field("commentaryId") String id);

    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/hsgt/remaining")
    Observable<MarketPriceModel> remaining(@Field("accessKey") String accessKey,
                                           @Field("lang") String lang);

    /**
     * pageNumber and pageSize are ints sent as decimal text, and pageSize goes out under the name
     * entriesPerPage.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/hsgt/stocksIntraday")
    Observable<MarketPriceModel> stocksIntraday(@Field("accessKey") String accessKey,
                                                @Field("lang") String lang,
                                                @Field("pageNumber") int pageNumber,
                                                @Field("entriesPerPage") int pageSize,
                                                @Field("sort") String sort,
                                                @Field("hgtType") String hgtType);


    // 市场咨询
    @GET("/api/v3/ch/mk/oli")
    Observable<OutlookInfo> outlookInfo(@Query("market") String market,
                                        @Query("accessKey") String accessKey,
                                        @Query("lang") String lang);

    // 市场综述
    @GET("/api/v3/ch/mk/olc")
    Observable<MarketPriceModel> outlookCommentary(@Query("commentaryId") String commentaryId);

    // 市场评论
    @GET("/api/v3/ch/mk/olcl")
    Observable<OutlookCommentaryListModel> outlookCommentaryList(@Query("market") String market,
                                                                 @Query("lang") String lang,
                                                                 @Query("pageNumber") int pageNumber,
                                                                 @Query("entriesPerPage") int pageSize);

    @GET("/api/v3/ch/st/inf")
    Observable<MarketPriceModelV2> price(@Query("secid") String secid, @Query("lang") String lang);

    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/{marketId}/market/outlookCommentaryNonPurchase")
    Observable<MarketPriceModel> outlookCommentaryNonPurchase(@Path("marketId") String marketId, @Field("accessKey") String accessKey, @Field("commentaryId") String id);

    /**
     * Same paging and sort fields as allStocksIntraday below, but the zgg segment is fixed in the
     * path, so no marketId is taken.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/zgg/allStocksIntraday")
    Observable<MarketPriceModel> zggAllStocksIntraday(@Field("accessKey") String accessKey,
                                                      @Field("lang") String lang,
                                                      @Field("pageNumber") int pageNumber,
                                                      @Field("entriesPerPage") int pageSize,
                                                      @Field("sort") String sort);

    /**
     * The market-scoped form of the call above; a null marketId throws while the URL is built,
     * whereas a null sort only drops that field.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/{marketId}/market/allStocksIntraday")
    Observable<MarketPriceModel> allStocksIntraday(@Path("marketId") String marketId, @Field("accessKey") String accessKey,
                                                   @Field("lang") String lang,
                                                   @Field("pageNumber") int pageNumber,
                                                   @Field("entriesPerPage") int pageSize,
                                                   @Field("sort") String sort);


}
