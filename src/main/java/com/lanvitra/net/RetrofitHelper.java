/*
 * Builds one shared OkHttp client and the Retrofit service proxies for the main API, and checks
 * every main-API response for session and subscription status before callers see it. The
 * constructor calls init(), which builds the client and then creates each service into static
 * fields. Those static fields are shared by every instance, so each new RetrofitHelper rebuilds
 * the client and replaces all of them. On the client, TokenInterceptor sits outside
 * CommonInterceptor, so any request it retries goes back through CommonInterceptor, which reads
 * the stored cookies again. Cookie state is kept in SharedPreferenceUtil, and session validity is
 * checked through SessionManager generation numbers.
 */
package com.lanvitra.net;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.lanvitra.MSApplication;
import com.lanvitra.RuntimeBuildConfig;
import com.lanvitra.models.ApiModel;
import com.lanvitra.net.api.Const;
import com.lanvitra.net.api.Fundamental;
import com.lanvitra.net.api.Market;
import com.lanvitra.net.api.Portfolio;
import com.lanvitra.net.api.Purchase;
import com.lanvitra.net.api.Security;
import com.lanvitra.net.api.StockSelection;
import com.lanvitra.net.api.Video;
import com.lanvitra.phone.event.ChangeCookieEvent;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoPurchaseFragment;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SessionManager;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.SystemUtil;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper
{
    /**
     * Built by initOkHttp(); getApiService and getApiV2Service read it, so it must be built before
     * either is called.
     */
    private static OkHttpClient okHttpClient;
    private static Converter.Factory gsonConverterFactory = GsonConverterFactory.create();
    private static CallAdapter.Factory rxJavaCallAdapterFactory = RxJava2CallAdapterFactory.create();
    public static PurchaseUtil mPurchaseUtil=PurchaseUtil.getInstance();
    /**
     * These proxies point at the "api/v2/ch/" base path, while the fields further down point at
     * "api/ch/".
     */
    static Portfolio portfolioApiV2Service;
    static Security securityApiV2Service;
    static StockSelection stockSelectionApiV2Service;

    public static String getBaseUrl()
    {
        return RuntimeBuildConfig.V2_HOST;
    }

    public static String getStaticBaseUrl()
    {
        return RuntimeBuildConfig.STATIC_HOST;
    }

    private static void initOkHttp()
    {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // Rewrites cache headers so that online responses always count as stale, while offline
        // requests are served only from the disk cache.
        Interceptor netCacheInterceptor = new Interceptor()
        {
            @Override
            public Response intercept(Chain chain) throws IOException
            {
                Request request = chain.request();
                if (!SystemUtil.isNetworkConnected())
                {
                    // FORCE_CACHE makes OkHttp answer from the cache even if the entry is stale;
                    // with no entry, OkHttp returns a 504 response instead of going to the
                    // network.
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                }

                Response response = chain.proceed(request);
                if (SystemUtil.isNetworkConnected())
                {
                    int maxAge = 0; // read from cache for 0 minute
                    // max-age=0 makes a stored response stale at once, so the next online request
                    // goes to the network again.
                    response = response.newBuilder().removeHeader("Cache-Control").removeHeader("Pragma").header("Cache-Control", "public, max-age=" + maxAge).build();
                }
                else
                {
                    // 60 * 60 * 24 * 28 = 2,419,200 seconds, which is 28 days.
                    int maxStale = 60 * 60 * 24 * 28;
                    // tolerate 4-weeks stale
                    response = response.newBuilder().removeHeader("Pragma").removeHeader("Cache-Control").header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale).build();
                }

                return response;
            }
        };

        // As a network interceptor it changes headers before the response is written to the cache;
        // as an application interceptor it decides, around the cache, whether the request may use
        // the network.
        okHttpBuilder.addNetworkInterceptor(netCacheInterceptor);
        okHttpBuilder.addInterceptor(netCacheInterceptor);
        // The cache the interceptor reads from when the device is offline.
        okHttpBuilder.cache(new Cache(new File(MSApplication.getInstance().getCacheDir(), "responses"), 10 * 1024 * 1024));

        // Application interceptors run in the order they were added: the cache interceptor, then
        // TokenInterceptor, then CommonInterceptor, which adds the Cookie header nearest the
        // network.
        okHttpBuilder.interceptors().add(new TokenInterceptor());
        okHttpBuilder.interceptors().add(new CommonInterceptor());

        // The connect timeout is short (3 s) so that an unreachable host fails fast, while reads
        // and writes get 15 s each.
        okHttpBuilder.connectTimeout(3, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(15, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(15, TimeUnit.SECONDS);
        okHttpBuilder.retryOnConnectionFailure(true);

        okHttpClient = okHttpBuilder.build();
    }

    /**
     * Builds a new Retrofit each time under V2_HOST + "api/ch/"; the client, Gson converter and
     * RxJava2 adapter are shared, and the trailing slash is required because Retrofit rejects a
     * base URL without one.
     */
    public <T> T getApiService(Class<T> service)
    {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RuntimeBuildConfig.V2_HOST + "api/ch/")
                .client(okHttpClient)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build();
        return retrofit.create(service);
    }

    /**
     * Same as getApiService, but under the "api/v2/ch/" path.
     */
    public <T> T getApiV2Service(Class<T> service)
    {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RuntimeBuildConfig.V2_HOST + "api/v2/ch/")
                .client(okHttpClient)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build();
        return retrofit.create(service);
    }

    public RetrofitHelper()
    {
        init();
    }

    public void init()
    {
        // Must come first, because every getApiService call below passes the static okHttpClient
        // to Retrofit.
        initOkHttp();
        marketApiService = getApiService(Market.class);
        securityApiService = getApiService(Security.class);
        stockSelectionApiService = getApiService(StockSelection.class);
        portfolioApiService = getApiService(Portfolio.class);
        fundamentalApiService = getApiService(Fundamental.class);
        purchaseApiService = getApiService(Purchase.class);
        constApiService = getApiService(Const.class);
        videoService = getApiService(Video.class);
        stockSelectionApiV2Service = getApiV2Service(StockSelection.class);
        portfolioApiV2Service = getApiV2Service(Portfolio.class);
        securityApiV2Service = getApiV2Service(Security.class);
    }

    /**
     * Assigned in init(); they stay null until a RetrofitHelper has been constructed.
     */
    static Market marketApiService;
    static Security securityApiService;
    static StockSelection stockSelectionApiService;
    static Portfolio portfolioApiService;
    static Fundamental fundamentalApiService;
    static Purchase purchaseApiService;
    static Const constApiService;
    static Video videoService;

    /**
     * header interceptor, remember cookies
     */
    public static class TokenInterceptor implements Interceptor
    {
        com.google.gson.Gson mGson = new com.google.gson.Gson();
        MSApplication mApp = MSApplication.getInstance();
        private final Charset UTF8 = Charset.forName("UTF-8");


        /**
         * Matches by substring anywhere in the full URL, query string included, so any URL
         * containing either fragment counts as whitelisted.
         */
        private boolean inWhiteList(String url)
        {
            String[] list = {"/rli", "/pres"};
            int length = list.length;
            boolean flag = false;
            for (int i = 0; i < length; i++)
            {
                //如果url中包含白名单接口，不报错
                int index = url.indexOf(list[i]);
                if (index > -1) flag = true;
            }
            return flag;
        }

        /**
         * Compares the encoded path's suffix only, so query parameters do not affect the match.
         */
        private boolean isLoginRequest(Request request)
        {
            String path = request.url().encodedPath();
            return path.endsWith("/se/lg") || path.endsWith("/se/lggg") || path.endsWith("/se/lgap");
        }

        /**
         * Login requests plus requests whose path ends in "/ch/r"; only these may store a new
         * cookie after the remote session has been invalidated.
         */
        private boolean isSessionBootstrapRequest(Request request)
        {
            return isLoginRequest(request) || request.url().encodedPath().endsWith("/ch/r");
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException
        {
            Request request = chain.request();
            // Taken before the call so that the invalidation calls below can be told which session
            // the request belonged to, even if the session changed while the request was in
            // flight.
            long sessionGeneration = SessionManager.getSessionGeneration();
            Response response = chain.proceed(request);

            // A 401 on anything but a login request invalidates the session and is returned
            // without reading the body.
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED && !isLoginRequest(request))
            {
                SessionManager.handleRemoteInvalidation(sessionGeneration);
                return response;
            }

            // True only if the session has not changed since the request started and the request
            // is a login or "/ch/r" call.
            boolean allowSessionBootstrap = SessionManager.isCurrentGeneration(sessionGeneration)
                    && isSessionBootstrapRequest(request);

            // Stores the response cookie only when none is stored yet, and only for hosts
            // contained in V2_HOST; after a remote invalidation, only bootstrap requests of the
            // current session may store one.
            if (SharedPreferenceUtil.getServerResponseCookies().isEmpty()
                    && (!SharedPreferenceUtil.isRemoteSessionInvalidated() || allowSessionBootstrap)
                    && RuntimeBuildConfig.V2_HOST.contains(request.url().host()))
            {
                // Headers.get returns the last Set-Cookie value, so only one cookie line is
                // stored.
                SharedPreferenceUtil.saveServerResponseCookies(response.headers().get("Set-Cookie"));
            }
            ResponseBody responseBody = response.body();
            if (responseBody != null)
            {
                BufferedSource source = responseBody.source();
                String url = response.request().url().toString();
                // Pulls the whole body into the source's buffer; reading a clone of that buffer
                // leaves the original bytes for the downstream Gson converter.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.getBuffer();

                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null)
                {
                    // Uses the charset from Content-Type if one is declared, otherwise UTF-8.
                    charset = contentType.charset(UTF8);
                }
                String bodyString = buffer.clone().readString(charset);


                try
                {
                    ApiModel apiModel = mGson.fromJson(bodyString, ApiModel.class);
                    if (apiModel == null) return response;
                    // A 403 in either status field clears the stored cookies, posts
                    // ChangeCookieEvent and resends the request once. On the resend
                    // CommonInterceptor finds no stored cookie, so the request goes out without a
                    // Cookie header, and the resent response is returned without this check.
                    if ((apiModel.sys_status == 403) || (apiModel._sys_status == 403))
                    {
                        SharedPreferenceUtil.clearServerResponseCookies();
                        EventBus.getDefault().post(new ChangeCookieEvent());
                        response.close();

                        //重新发送请求
                        return chain.proceed(request);
                    }
                    else if ((apiModel.sys_status == 4021) || (apiModel._sys_status == 4021))
                    {
                        // Marks the A-share subscription as lapsed; non-whitelisted URLs are
                        // resent once, and whitelisted ones fall through and return the original
                        // response.
                        mPurchaseUtil.setIsSubscriberAshares(false);
                        //如果不是白名单接口
                        if (!inWhiteList(url))
                        {
                            response.body().close();
                            return chain.proceed(request);
                        }

                    }
                    else if ((apiModel.sys_status == 4022) || (apiModel._sys_status == 4022))
                    {
                        // Same handling as 4021, but for the HK-share subscription flag.
                        mPurchaseUtil.setIsSubscriberHKshares(false);
                        //如果不是白名单接口
                        if (!inWhiteList(url))
                        {
                            response.body().close();
                            return chain.proceed(request);
                        }
                    }
                    else if (apiModel.isLoginRequired())
                    {
                        // A login-required status on a non-login request invalidates the session
                        // tagged with the generation taken before the call; on a login request it
                        // falls through.
                        if (!isLoginRequest(request))
                        {
                            SessionManager.handleRemoteInvalidation(sessionGeneration);
                            return response;
                        }
                    }
                    else if ((apiModel.sys_status == 402) || (apiModel._sys_status == 402))
                    {
                        //未订阅
                        response.body().close();
                        // Posts an event that opens the purchase screen, then resends the request
                        // once and returns that response.
                        EventBus.getDefault().post(new StartBrotherEvent(MyInfoPurchaseFragment.newInstance(true)));
                        //重新发送请求
                        return chain.proceed(request);
                    }
                }
                catch (Exception e)
                {
                    // IOExceptions from a resend propagate to the caller; other failures, such as
                    // a non-JSON body that Gson cannot parse, are ignored and the original
                    // response is returned.
                    if (e instanceof IOException) throw (IOException) e;
                }
            }

            return response;
        }
    }


    /**
     * header interceptor, append cookies
     */
    public static class CommonInterceptor implements Interceptor
    {
        @Override
        public Response intercept(Chain chain) throws IOException
        {
            // Reads the stored cookie string at request time, so a cookie cleared or replaced by
            // TokenInterceptor applies to the very next request, including retries.
            Request.Builder request = chain.request().newBuilder();
            if (!SharedPreferenceUtil.getServerResponseCookies().isEmpty())
            {
                request.addHeader("Cookie", SharedPreferenceUtil.getServerResponseCookies());
            }
            return chain.proceed(request.build());
        }
    }

}
