/*
 * Declares the Retrofit endpoints for tutorial lists, tutorial courses and video playback. Each
 * one posts accessKey and lang as form fields to a path from the host root.
 */
package com.lanvitra.net.api;

import com.lanvitra.models.VideoModel;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Video {

    @FormUrlEncoded
    @POST("/api/v3/ch/MSGlobal/const/tutorialList")
    Observable<VideoModel> tutorialList(@Field("accessKey") String access_key,
                                        @Field("lang") String lang);

    @FormUrlEncoded
    @POST("/api/v3/ch/MSGlobal/const/tutorialCourse")
    Observable<VideoModel> tutorialCourse(@Field("accessKey") String access_key,
                                          @Field("lang") String lang,
                                          @Field("tutorialId") String tutorialId);

    /**
     * This shares its path and fields with videoPlayExecute and differs only in the return type.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSGlobal/const/videoPlay")
    Observable<VideoModel> videoPlay(@Field("accessKey") String access_key,
                                     @Field("lang") String lang,
                                     @Field("videoId") String videoId);

    /**
     * This returns a Call instead of an Observable, so the caller runs it synchronously with
     * execute or asynchronously with enqueue, without subscribing.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/MSGlobal/const/videoPlay")
    Call<VideoModel> videoPlayExecute(@Field("accessKey") String access_key,
                                    @Field("lang") String lang,
                                    @Field("videoId") String videoId);
}
