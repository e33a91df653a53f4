/*
 * Declares Retrofit requests that keep fixed query parameters inside their path strings, with
 * Retrofit appending the @Query arguments after them. Most return Call, which sends nothing until
 * the caller executes or enqueues it.
 */
package com.lanvitra.net.api;

import com.google.gson.JsonObject;
import com.lanvitra.models.chartmodels.InstrumentModel;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OldMS {

    @GET("user/login.json?dt=Android%20Phone&di=LanviTraHKUID-DEVICE_ID_PLACEHOLDER&uui=LanviTraHKUID-DEVICE_ID_PLACEHOLDER&os=android6.0&v=1.3&pf=M3%20Max")
    Call<JsonObject> login();

    @GET("instr/srchNew.json?listID=-1&ver=2")
    Observable<InstrumentModel> src(@Query("text") String text, @Query("lang") String lang);

    /**
     * Both path values are encoded into the URL, and p, s, e and symbol follow the fixed b, ie and
     * iq parameters.
     */
    @GET("instr/{mInstrumentType}/{mInstrumentId}/details.json?b=0HKHCOMP&ie=0&iq=0")
    Call<ResponseBody> getDetails(@Path("mInstrumentType") String mInstrumentType, @Path("mInstrumentId") int mInstrumentId, @Query("p") int p, @Query("s") String s, @Query("e") String e, @Query("symbol") String symbol);

    @GET("pr/{mInstrumentId}/patterns.json")
    Call<ResponseBody> getPattern(@Path("mInstrumentId") int mInstrumentId, @Query("p") int p, @Query("s") String s, @Query("e") String e);

    @POST("static/chart-thumbnail")
    Call<ResponseBody> chatImage(@Query("securityId") String securityId);
}
