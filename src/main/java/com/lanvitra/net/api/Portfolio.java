/*
 * Declares the Retrofit endpoints for portfolio data: portfolio summaries, commentary lists and
 * details, editor info, board listings, chart thumbnails, screener results and a focus-list
 * article. The methods hold no state, and each Observable sends its request when subscribed.
 * Form-encoded POSTs take the market as the marketId path segment and accessKey and lang as
 * fields, while the mk/ GETs take market as a query parameter. Paths without a leading slash
 * resolve under the base URL's path.
 */
package com.lanvitra.net.api;

import com.lanvitra.models.MyInfoPortfolioModel;
import com.lanvitra.models.PortfolioCommentaryInfoModel;
import com.lanvitra.models.PortfolioCommentaryModel;
import com.lanvitra.models.PortfolioModel;
import com.lanvitra.models.SmartListStockModel;
import com.lanvitra.models.SmartStockModel;
import com.lanvitra.models.ViewSpotlightArticle;
import com.lanvitra.models.requestmodels.StockRequestModel;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Portfolio {



    /**
     * A null lang or accessKey drops that field, while a null market throws when the request is
     * built.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/{marketId}/portfolio/wonPortfolioSummary")
    Observable<PortfolioModel> wonPortfolioSummary(@Path("marketId") String market, @Field("accessKey") String accessKey, @Field("lang") String lang);

    /**
     * The paging ints are sent as decimal text under pageNumber and entriesPerPage.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/{marketId}/portfolio/wonPortfolioCommentaryList")
    Observable<PortfolioModel> wonPortfolioCommentaryList(@Path("marketId") String market, @Field("accessKey") String accessKey, @Field("lang") String lang,
                                                          @Field("pageNumber") int pageNumber,
                                                          @Field("entriesPerPage") int entriesPerPage);

    /**
     * wonPortfolioCommentaryNP and wonPortfolioCommentary send identical fields and differ only in
     * the final path segment.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/{marketId}/portfolio/wonPortfolioCommentaryNP")
    Observable<PortfolioModel> wonPortfolioCommentaryNP(@Path("marketId") String market, @Field("accessKey") String accessKey, @Field("lang") String lang,
                                                        @Field("commentaryId") String id);

    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/{marketId}/portfolio/wonPortfolioCommentary")
    Observable<PortfolioModel> wonPortfolioCommentary(@Path("marketId") String market, @Field("accessKey") String accessKey, @Field("lang") String lang,
                                                      @Field("commentaryId") String id);

    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/{marketId}/portfolio/wonPortfolioEditor")
    Observable<PortfolioModel> wonPortfolioEditor(@Path("marketId") String market,
                                                  @Field("accessKey") String accessKey,
                                                  @Field("editorId") String id,
                                                  @Field("lang") String lang);

    /**
     * This relative path resolves under the base URL. The consumer must close the raw
     * ResponseBody once it has been read.
     */
    @FormUrlEncoded
    @POST("MSGlobal/static/chart-thumbnail")
    Observable<ResponseBody> chartImage(@Field("securityId") String securityId, @Field("frequency") String frequency);

    /**
     * The whole endpoint name comes from wonPortfolio, so one method serves several listings; a
     * value containing a slash is encoded rather than adding a segment. Each boardId element is
     * sent as its own boardId field.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/{marketId}/portfolio/{wonportfolio}")
    Observable<PortfolioModel> WonListTBUI(@Path("marketId") String market,
                                           @Path("wonportfolio") String wonPortfolio,
                                           @Field("accessKey") String accessKey,
                                           @Field("lang") String lang,
                                           @Field("query") String query,
                                           @Field("sort") String sort,
                                           @Field("freq") String freq,
                                           @Field("boardId") String... boardId);


    /**
     * As in WonListTBUI, boardId is varargs: passing "1" and "2" sends boardId=1&boardId=2, and
     * passing no boards sends no boardId field.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/{marketId}/portfolio/frontPageDigest")
    Observable<PortfolioModel> frontPageDigest(@Path("marketId") String market,
                                               @Field("accessKey") String accessKey,
                                               @Field("lang") String lang,
                                               @Field("freq") String freq,
                                               @Field("boardId") String... boardId);

    /**
     * This is a relative path.
     */
    @GET("pf/boa/od")
    Observable<MyInfoPortfolioModel> breakOut(@Query("lang") String lang,
                                                    @Query("date") String date,
                                                    @Query("market") String market);
    /**
     * Unlike the form POSTs, this takes market as a query parameter and sends no accessKey; a null
     * market just omits it.
     */
    @GET("/api/v3/ch/mk/wpcl")
    Observable<PortfolioCommentaryModel> getPortfolioCommentaryList(@Query("lang") String lang,
                                                                    @Query("pageNumber") int pageNumber,
                                                                    @Query("entriesPerPage") int pageSize,
                                                                    @Query("market") String market);

    /**
     * Takes only commentaryId, with no lang or accessKey.
     */
    @GET("/api/v3/ch/mk/wpc")
    Observable<PortfolioCommentaryInfoModel> getPortfolioCommentaryInfo(@Query("commentaryId") String commentaryId);


    /**
     * getSmartListStock and getScreenerStock post the same request model to the same path; only
     * the response model differs, so the caller picks the parse target by picking the method.
     */
    @POST("/api/v3/v2/ch/us/res/dfc")
    Observable<SmartListStockModel> getSmartListStock(@Body StockRequestModel request);

    @POST("/api/v3/v2/ch/us/res/dfc")
    Observable<SmartStockModel> getScreenerStock(@Body StockRequestModel request);

    /**
     * Parses into the same ViewSpotlightArticle model as the spotlight article request, though
     * this one comes from a form POST.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSGlobal/user/AshareFocusListPost")
    Observable<ViewSpotlightArticle> focusListArticle(@Field("accessKey") String accessKey, @Field("lang") String lang);



}
