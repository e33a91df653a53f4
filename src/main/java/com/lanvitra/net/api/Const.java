package com.lanvitra.net.api;

import com.lanvitra.models.ConstModel;
import com.lanvitra.models.ViewSpotlightArticle;
import com.lanvitra.models.ViewSpotlightModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Const {


    /**
     * This path has no leading slash, so it resolves under the base URL's own path. The methods
     * below start with a slash and resolve from the host root.
     */
    @FormUrlEncoded
    @POST("MSGlobal/const/phoneAreaCodes")
    Observable<ConstModel> phoneAreaCodes(@Field("accessKey") String accessKey, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("/api/v3/ch/MSGlobal/const/tutorial")
    Observable<ConstModel> tutorial(@Field("accessKey") String accessKey, @Field("tutorId") String tutorId, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("/api/v3/ch/MSGlobal/const/patternsDesc")
    Observable<ConstModel> patternsDesc(@Field("accessKey") String accessKey, @Field("lang") String lang);

    @GET("/api/v3/ch/ps/vspl")
    Observable<ViewSpotlightModel> viewSpotlightList(
            @Query("accessKey") String accessKey,
            @Query("lang") String lang
    );

    @GET("/api/v3/ch/ps/vsp")
    Observable<ViewSpotlightArticle> spotlightArticle(
            @Query("accessKey") String accessKey,
            @Query("postId") String postId
    );

}
