/*
 * Lazily builds one Retrofit service for the OldMS API, on its own OkHttp client that keeps its
 * own cookie store in the "cookie" SharedPreferences file. Three application interceptors run in
 * order: SAVE_COOKIE_INTERCEPTOR stores the Set-Cookie name=value pairs from each response.
 * REWRITE_ADD_Cookie_INTERCEPTOR adds the stored string to each request. The logging interceptor
 * prints full bodies with cookie headers redacted.
 */
package com.lanvitra.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.lanvitra.MSApplication;
import com.lanvitra.net.api.OldMS;
import com.lanvitra.phone.ui.activities.MainActivity;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Wonnet
{
    private static Converter.Factory gsonConverterFactory = GsonConverterFactory.create();
    private static CallAdapter.Factory rxJavaCallAdapterFactory = RxJava2CallAdapterFactory.create();
    private static OldMS oldMS = null;

    public static OldMS getWonNet()
    {
        // The service and its client are built on the first call and then reused; later calls
        // return the same proxy.
        if (oldMS == null)
        {
            okhttp3.logging.HttpLoggingInterceptor RESCONSE_LOG_INTERCEPTOR = new okhttp3.logging.HttpLoggingInterceptor(new okhttp3.logging.HttpLoggingInterceptor.Logger()
            {
                @Override
                public void log(final String message)
                {
                    Log.d("HttpLog", message);
                }
            });
            RESCONSE_LOG_INTERCEPTOR.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
            // Redaction keeps cookie values out of the BODY-level log, which otherwise prints all
            // headers and bodies.
            RESCONSE_LOG_INTERCEPTOR.redactHeader("Cookie");
            RESCONSE_LOG_INTERCEPTOR.redactHeader("Set-Cookie");
            File cacheDirectory = new File(MainActivity.mContext.getCacheDir(), "responses");


            // SAVE_COOKIE_INTERCEPTOR is outermost, so it sees the final response, and the logger
            // is innermost, so it logs the request after the Cookie header has been added.
            OkHttpClient okHttpClient =
                    new OkHttpClient.Builder().connectTimeout(3, TimeUnit.SECONDS).addInterceptor(SAVE_COOKIE_INTERCEPTOR).addInterceptor(REWRITE_ADD_Cookie_INTERCEPTOR).addInterceptor
                            (RESCONSE_LOG_INTERCEPTOR).build();

            Retrofit retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl("http://mobile-service.example/services/")
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            oldMS = retrofit.create(OldMS.class);
        }
        return oldMS;
    }


    static Interceptor SAVE_COOKIE_INTERCEPTOR = new Interceptor()
    {
        @Override
        public Response intercept(Chain chain) throws IOException
        {
            // Any response with at least one Set-Cookie header replaces the whole stored string;
            // responses without one leave it unchanged.
            Response originalResponse = chain.proceed(chain.request());
            if (!originalResponse.headers("Set-Cookie").isEmpty())
            {
                final StringBuffer cookieBuffer = new StringBuffer();
                // Keeps each header's part before the first ";" and joins them with trailing
                // semicolons; for "a=1; Path=/" and "b=2" the stored value is "a=1;b=2;". Without
                // a scheduler the Observable runs synchronously, so the buffer is complete before
                // it is saved.
                Observable.fromIterable(originalResponse.headers("Set-Cookie")).map(new Function<String, String>()
                {
                    @Override
                    public String apply(@NonNull String s) throws Exception
                    {
                        return s.split(";")[0];
                    }
                }).subscribe(new Consumer<String>()
                {
                    @Override
                    public void accept(@NonNull String s) throws Exception
                    {
                        cookieBuffer.append(s).append(";");
                    }
                });
                SharedPreferences sP = MSApplication.getInstance().getSharedPreferences("cookie", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sP.edit();
                editor.putString("cookie", cookieBuffer.toString());
                // commit() writes synchronously, so the cookie is saved before this response is
                // returned.
                editor.commit();
            }
            return originalResponse;
        }
    };


    static Interceptor REWRITE_ADD_Cookie_INTERCEPTOR = new Interceptor()
    {
        @Override
        public Response intercept(final Chain chain) throws IOException
        {
            final Request request = chain.request();
            final Request.Builder builder = request.newBuilder();
            // Reads the stored string on each request, defaulting to empty, and adds it as the
            // Cookie header before proceeding.
            Observable.just(MSApplication.getContext().getSharedPreferences("cookie", Context.MODE_PRIVATE).getString("cookie", "")).subscribe
                    (new Consumer<String>()
            {
                @Override
                public void accept(@NonNull String s) throws Exception
                {
                    builder.addHeader("Cookie", s);
                }
            });
            return chain.proceed(builder.build());
        }
    };
}
