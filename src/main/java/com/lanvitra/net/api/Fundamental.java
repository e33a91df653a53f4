/*
 * Declares the Retrofit endpoints for one security's detail data: valuation, earnings, news,
 * disclosures, holders, financial statements, list membership, and the user's notes and note tags.
 * Each method only describes a request, which is sent when the returned Observable is subscribed,
 * and the methods share no state. Form-encoded POSTs carry accessKey, lang and the security as
 * body fields, while the GETs put them in the query string. Paths starting with a slash resolve
 * from the host root, and the st/... paths without one resolve under the base URL's own path.
 */
package com.lanvitra.net.api;

import com.lanvitra.models.FinancialModel;
import com.lanvitra.models.FundamentalModel;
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
import com.lanvitra.models.StockWisdomModel;
import com.lanvitra.models.TagDataModel;
import com.lanvitra.models.USStockHoldersModel;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.models.requestmodels.NoteEditRequestModel;
import com.lanvitra.models.requestmodels.StockNoteRequestModel;
import com.lanvitra.models.requestmodels.StockTagRequestModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Fundamental {

    /**
     * The marketId argument fills the marketId path segment. The other MSLocal methods below
     * bind it the same way.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/{marketId}/stock/ownershipSummary")
    Observable<FundamentalModel> ownershipSummary(@Path("marketId") String marketId, @Field("accessKey") String accessKey,
                                                  @Field("securityId") String stock_id, @Field("lang") String lang);

    /**
     * Sends the same form fields as evaluation below but to a different endpoint; neither takes a
     * marketId, since the MSGlobal path has no market segment.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSGlobal/stock/evaluationNP")
    Observable<FundamentalModel> evaluationNP(@Field("accessKey") String accessKey, @Field("lang") String lang,
                                              @Field("securityId") String stock_id);

    @FormUrlEncoded
    @POST("/api/v3/ch/MSGlobal/stock/evaluation")
    Observable<FundamentalModel> evaluation(@Field("accessKey") String accessKey, @Field("lang") String lang,
                                            @Field("securityId") String stock_id);

    /**
     * This and earningsSummaryQuarterNP post to the market-scoped path; a null marketId makes
     * Retrofit throw while building the request instead of sending it.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/{marketId}/stock/earningsSummaryAnnualNP")
    Observable<FundamentalModel> earningsSummaryAnnualNP(@Path("marketId") String marketId, @Field("accessKey") String accessKey,
                                                         @Field("securityId") String stock_id, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/{marketId}/stock/earningsSummaryQuarterNP")
    Observable<FundamentalModel> earningsSummaryQuarterNP(@Path("marketId") String marketId, @Field("accessKey") String accessKey,
                                                          @Field("securityId") String stock_id, @Field("lang") String lang);

    /**
     * industryRankByRLST and industryRankByDGRT send identical fields and differ only in the last
     * path segment, so the caller picks the ranking by picking the method.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSGlobal/stock/industryRankByRLST")
    Observable<FundamentalModel> industryRankByRLST(@Field("accessKey") String accessKey, @Field("industryCode") String industryCode,
                                                    @Field("lang") String lang, @Field("securityId") String securityId);

    @FormUrlEncoded
    @POST("/api/v3/ch/MSGlobal/stock/industryRankByDGRT")
    Observable<FundamentalModel> industryRankByDGRT(@Field("accessKey") String accessKey, @Field("industryCode") String industryCode,
                                                    @Field("lang") String lang, @Field("securityId") String securityId);

    @FormUrlEncoded
    @POST("/api/v3/ch/MSGlobal/stock/customEvaluation")
    Observable<FundamentalModel> customEvaluation(@Field("accessKey") String accessKey, @Field("lang") String lang,
                                                  @Field("securityId") String stock_id);

    /**
     * Without a leading slash, st/esa and st/esq resolve under the base URL's path, so they move
     * with the base URL while the absolute paths here do not. The security goes in the secid query
     * parameter.
     */
    @GET("st/esa")
    Observable<StockEarningsSummaryAnnual> earningsSummaryAnnual(@Query("secid") String securityId, @Query("lang") String lang);

    @GET("st/esq")
    Observable<StockEarningsSummaryQuarter> earningsSummaryQuarter(@Query("secid") String securityId, @Query("lang") String lang);

    /**
     * Paging values are Strings and go out exactly as given, so the caller formats them; a null
     * page or pageSize drops that parameter from the query.
     */
    @GET("/api/v3/ch/st/nsl")
    Observable<StockNewsModel> news(@Query("secid") String securityId, @Query("pageNumber") String page,
                                    @Query("pageSize") String pageSize, @Query("lang") String lang);

    @FormUrlEncoded
    @POST("/api/v3/ch/MSGlobal/stock/newsDetail")
    Observable<FundamentalModel> newsDetail(@Field("accessKey") String accessKey, @Field("newsId") String newsId,
                                            @Field("lang") String lang);

    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/{marketId}/stock/disclosureContent")
    Observable<FundamentalModel> disclosureContent(@Path("marketId") String marketId, @Field("accessKey") String accessKey,
                                                   @Field("disclosureId") String disclosureId, @Field("lang") String lang);

    /**
     * Unlike news, the page size is sent as entriesPerPage.
     */
    @GET("/api/v3/ch/st/dcl")
    Observable<StockDisclosureListModel> disclosureList(@Query("secid") String securityId, @Query("pageNumber") String page,
                                                        @Query("entriesPerPage") String entriesPerPage, @Query("lang") String lang);

    /**
     * st/nt serves four calls told apart only by HTTP method and body: this GET lists notes, the
     * two POSTs below create or edit, and the DELETE removes one.
     */
    @GET("st/nt")
    Observable<StockNotesModel> getStockNotes(@Query("accessKey") String accessKey, @Query("securityId") String securityId);

    /**
     * createNote and editNote post to the same path, so the server can tell them apart only by the
     * body the converter produces from each request model.
     */
    @POST("st/nt")
    Observable<StockNotesModel.CreateNoteResModel> createNote(@Body StockNoteRequestModel request);

    @POST("st/nt")
    Observable<StockNotesModel.CreateNoteResModel> editNote(@Body NoteEditRequestModel request);

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "st/nt")
    Observable<UserPrefs> deleteStockNote(@Field("accessKey") String accessKey, @Field("securityId") String securityId,
                                          @Field("noteId") int noteId);

    @POST("st/nnt")
    @FormUrlEncoded
    Observable<TagDataModel> createNoteTag(@Field("accessKey") String accessKey, @Field("color") String color, @Field("name") String name);

    /**
     * Only the tag id is sent, with no accessKey, as a form body on DELETE; st/ntt also serves
     * getNoteTags and updateNoteTag, told apart by method.
     */
    @HTTP(method = "DELETE", path = "st/ntt", hasBody = true)
    @FormUrlEncoded
    Observable<StockNoteTagsModel> deleteNoteTag(@Field("id") int id);

    /**
     * Sends the serialized model as the body, unlike createNoteTag, which posts form fields to
     * st/nnt.
     */
    @POST("st/ntt")
    Observable<TagDataModel> updateNoteTag(@Body StockTagRequestModel model);

    @GET("st/ntt")
    Observable<StockNoteTagsModel> getNoteTags(@Query("accessKey") String accessKey);

    /**
     * Sits under the portfolio segment yet takes a securityId like the stock calls.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/{marketId}/portfolio/commentaryList")
    Observable<FundamentalModel> commentaryList(@Path("marketId") String marketId, @Field("accessKey") String accessKey,
                                                @Field("lang") String lang, @Field("securityId") String securityId);

    /**
     * getUSStockHoldersV2 and getStockHoldersV2 request the same URL with the same parameters;
     * only the model the response is parsed into differs, so the caller picks the method whose
     * model fits the response.
     */
    @GET("/api/v3/ch/st/mons")
    Observable<USStockHoldersModel> getUSStockHoldersV2(@Query("secid") String secid, @Query("lang") String lang);

    @GET("/api/v3/ch/st/mons")
    Observable<StockHoldersModel> getStockHoldersV2(@Query("secid") String secid, @Query("lang") String lang);

    /**
     * length is passed through as text and is not checked here; topTenFloatingHolders takes the
     * same fields.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/{marketId}/stock/topTenHolders")
    Observable<FundamentalModel> topTenHolders(@Path("marketId") String marketId, @Field("accessKey") String accessKey,
                                               @Field("securityId") String securityId, @Field("length") String length,
                                               @Field("lang") String lang);

    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/{marketId}/stock/topTenFloatingHolders")
    Observable<FundamentalModel> topTenFloatingHolders(@Path("marketId") String marketId, @Field("accessKey") String accessKey,
                                                       @Field("securityId") String securityId, @Field("length") String length,
                                                       @Field("lang") String lang);

    /**
     * profile sends the security as securityId, while interests and wisdom below use secid, so the
     * query name differs per endpoint.
     */
    @GET("/api/v3/ch/st/pf")
    Observable<StockProfile> profile(@Query("accessKey") String accessKey, @Query("securityId") String secid, @Query("lang") String lang);

    @GET("/api/v3/ch/st/ites")
    Observable<StockInterests> interests(@Query("secid") String secid, @Query("lang") String lang);

    @GET("/api/v3/ch/st/wm")
    Observable<StockWisdomModel> wisdom(@Query("accessKey") String accessKey, @Query("lang") String lang, @Query("secid") String secid);

    /**
     * A GET that still parses into FundamentalModel, like the form-encoded POSTs.
     */
    @GET("/api/v3/ch/st/pr")
    Observable<FundamentalModel> price(@Query("accessKey") String accessKey, @Query("securityId") String securityId,
                                       @Query("lang") String lang);

    /**
     * These four statement calls put marketId right after /ch rather than under MSLocal, and send
     * the statement choice in category; a null marketId throws while the URL is built.
     */
    @GET("/api/v3/ch/{marketId}/st/fid")
    Observable<FinancialModel.FinancialCommonModel> financialIncome(@Path("marketId") String marketId, @Query("lang") String lang,
                                                                    @Query("securityId") String securityId, @Query("category") String category);

    @GET("/api/v3/ch/{marketId}/st/fbd")
    Observable<FinancialModel.FinancialCommonModel> financialBalance(@Path("marketId") String marketId, @Query("lang") String lang,
                                                                     @Query("securityId") String securityId, @Query("category") String category);

    @GET("/api/v3/ch/{marketId}/st/fcd")
    Observable<FinancialModel.FinancialCommonModel> financialCashflow(@Path("marketId") String marketId, @Query("lang") String lang,
                                                                      @Query("securityId") String securityId, @Query("category") String category);

    @GET("/api/v3/ch/{marketId}/st/frd")
    Observable<FinancialModel.FinancialCommonModel> financialRatio(@Path("marketId") String marketId, @Query("lang") String lang,
                                                                   @Query("securityId") String securityId, @Query("category") String category);

    /**
     * hkFinancial and usFinancial take no marketId and key the security by secid.
     */
    @GET("/api/v3/ch/st/hkfd")
    Observable<FinancialModel.FinancialCommonModel> hkFinancial(@Query("secid") String secid, @Query("lang") String lang, @Query("category") String category);

    @GET("/api/v3/ch/st/usfd")
    Observable<FinancialModel.FinancialCommonModel> usFinancial(@Query("secid") String secid, @Query("lang") String lang, @Query("category") String category);

    /**
     * type is spliced into the middle of a segment, so type "Income" with marketId "X" yields
     * /api/v3/ch/MSLocal/X/stock/financialIncomeDetail.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSLocal/{marketId}/stock/financial{type}Detail")
    Observable<FundamentalModel> financialDetail(@Path("marketId") String marketId, @Path("type") String type,
                                                 @Field("accessKey") String accessKey, @Field("lang") String lang,
                                                 @Field("securityId") String securityId);

    /**
     * inList and securityInCustomList send the same three query parameters and parse into
     * StockInList, differing only in the final path segment.
     */
    @GET("/api/v3/ch/us/si/wl")
    Observable<StockInList> inList(@Query("accessKey") String accessKey, @Query("lang") String lang,
                                   @Query("securityId") String securityId);

    @GET("/api/v3/ch/us/si/cl")
    Observable<StockInList> securityInCustomList(@Query("accessKey") String accessKey, @Query("lang") String lang,
                                                 @Query("securityId") String securityId);

    /**
     * Uses the securityId query name, not secid as in the nearby financial calls.
     */
    @GET("/api/v3/ch/st/idt")
    Observable<StockIndicator> indicator(@Query("accessKey") String accessKey, @Query("securityId") String securityId,
                                         @Query("lang") String lang);

}
