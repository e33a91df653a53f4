/*
 * A WebView that draws stock charts by loading one of four chart pages from
 * RuntimeBuildConfig.V2_HOST and then talking to the page's JavaScript. loadChart records the
 * chart type, security and market and starts the load; when progress reaches 100 the chrome client
 * calls the matching startLoad…ChartData function. The page pulls the base URL and chart settings
 * back through prompt(). Its JSInterface calls are forwarded through a main-looper Handler to show
 * or hide an optional ProgressBar or to open the chart settings screen through EventBus. Later
 * price updates are pushed in with realTimePrice.
 */
package com.lanvitra.view.chartview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lanvitra.MSApplication;
import com.lanvitra.RuntimeBuildConfig;
import com.lanvitra.models.ChartSettingsModel;
import com.lanvitra.models.RealTimePricesResModel;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.fragments.MyInfo.ChartSettingFragment;
import com.lanvitra.utils.SharedPreferenceUtil;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * 图表view, 基于 WebView 加载图表页面
 */
public class MobileChartView extends WebView {

    private static final String TAG = MobileChartView.class.getSimpleName();

    /**
     * Message codes handled by the main-looper handler below.
     */
    private static final int HIDE_LOADING_MESSAGE = 1;

    private static final int SHOW_LOADING_MESSAGE = 0;

    private static final int CLICK_SETTING_MESSAGE = 2;

    /**
     * JSInterface is reachable from page script under this global name.
     */
    private static final String JS_CALL_ANDROID_NAME = "webview";

    //竖图
    public static final int VERTICAL = 100;

    //横图
    public static final int HORIZONTAL = 101;

    //index竖图
    public static final int VERTICAL_INDEX = 102;

    //Index 横图
    public static final int HORIZONTAL_INDEX = 103;

    /**
     * These are relative page paths, appended to V2_HOST by loadChart.
     */
    private static final String HORIZONTAL_URL = "chart/draw/horizontal.html";
    private static final String VERTICAL_URL = "chart/draw/vertical.html";
    private static final String HORIZONTAL_INDEX_URL = "chart/draw/horizontal_index.html";
    private static final String VERTICAL_INDEX_URL = "chart/draw/vertical_index.html";

    /**
     * Optional; while null, showLoading and hideLoading change nothing and page loading events are
     * not posted.
     */
    private ProgressBar chartLoading;
    MSApplication mApp;

    private final Handler handler;

    public MobileChartView(Context context) {
        this(context, null);
    }

    public MobileChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MobileChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mApp = MSApplication.getInstance();
        // JavaScript interface callbacks run off the UI thread, so view changes and EventBus posts
        // are routed onto the main looper here.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SHOW_LOADING_MESSAGE:
                        showLoading();
                        break;
                    case HIDE_LOADING_MESSAGE:
                        hideLoading();
                        break;
                    case CLICK_SETTING_MESSAGE:
                        // Uses the marketId and securityId current when the message is handled,
                        // not when it was sent.
                        EventBus.getDefault().post(new StartBrotherEvent(ChartSettingFragment.newInstance(marketId, securityId)));
                        break;
                }
            }
        };
        init();
    }

    private void init(){
        setBackgroundColor(Color.WHITE);
        initSetting();
        JSInterface jsInterface = new JSInterface();
        jsInterface.setJsCallback(new JSInterface.JSCallback() {
            @Override
            public void showLoading() {
                // Loading messages are posted only once a progress bar has been set.
                if (chartLoading != null){
                    handler.sendMessage(handler.obtainMessage(SHOW_LOADING_MESSAGE));
                }
            }

            @Override
            public void hideLoading() {
                if (chartLoading != null){
                    handler.sendMessage(handler.obtainMessage(HIDE_LOADING_MESSAGE));
                }
            }

            @Override
            public void clickChartSetting() {
                handler.sendMessage(handler.obtainMessage(CLICK_SETTING_MESSAGE));
            }
        });
        // Registered before any page loads, so the page can call it from its first script.
        addJavascriptInterface(jsInterface, JS_CALL_ANDROID_NAME);
        setCookie();
        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Only a main-frame failure hides the loading bar; a failing sub-resource does
                // not.
                if (request.isForMainFrame()) {
                    //js 加载失败的时候,隐藏loading
                    hideLoading();
                }
            }
        });

        setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Passes securityId unquoted and the language quoted; for example, securityId
                // "700" with VERTICAL gives startLoadVChartData(700, "<lang>").
                if (newProgress == 100) {
                    switch (loadChartType) {
                        case VERTICAL:
                            loadUrl("javascript:startLoadVChartData(" + securityId + ", \"" + mApp.getLang() + "\")");
                            break;
                        case HORIZONTAL:
                            loadUrl("javascript:startLoadHChartData(" + securityId + ", \"" + mApp.getLang() + "\")");
                            break;
                        case VERTICAL_INDEX:
                            loadUrl("javascript:startLoadVIndexChartData(" + securityId + ", \"" + mApp.getLang() + "\")");

                            break;
                        case HORIZONTAL_INDEX:
                            loadUrl("javascript:startLoadHIndexChartData(" + securityId + ", \"" + mApp.getLang() + "\")");
                            break;
                    }
                }
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Returning true for every prompt keeps the default prompt dialog from showing.
                switch (message) {
                    case "getBaseUrl":
                        result.confirm(RuntimeBuildConfig.V2_HOST);
                        break;

                    case "getChartSetting":
                        // Gives a copy for the current security, so an A-share without saved
                        // settings gets candlestick bars.
                        ChartSettingsModel chartSettingsModel = ChartPreferenceUtils.getChartSettingsModel(marketId, securityId);
                        Gson jsonSerializer = new Gson();
                        String jsonStr = jsonSerializer.toJson(chartSettingsModel);
                        result.confirm(jsonStr);
                        break;
                }
                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d(TAG, "onConsoleMessage: " + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });
    }

    /**
     * Hides the loading bar; showLoading posts it with a 20-second delay.
     */
    private final Runnable loadingTimeout = () -> hideLoading();

    public void loadChart(int type, String securityId, String marketId) {
        // The loading bar shows before the load starts, so it covers the page fetch.
        showLoading();
        // State is set before loadUrl because onProgressChanged and the prompt handler read these
        // fields once the page loads. A type outside the four constants still updates the fields
        // but loads no URL.
        loadChartType = type;
        this.securityId = securityId;
        // 用于保存图表设置
        this.marketId = marketId;
        switch (type) {
            case VERTICAL:
                loadUrl(RuntimeBuildConfig.V2_HOST + VERTICAL_URL);
                break;
            case HORIZONTAL:
                loadUrl(RuntimeBuildConfig.V2_HOST + HORIZONTAL_URL);
                break;
            case VERTICAL_INDEX:
                loadUrl(RuntimeBuildConfig.V2_HOST + VERTICAL_INDEX_URL);
                break;
            case HORIZONTAL_INDEX:
                loadUrl(RuntimeBuildConfig.V2_HOST + HORIZONTAL_INDEX_URL);
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSetting() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
    }

    /**
     * Clears session cookies, then, inside the completion callback, adds each ';'-separated part
     * of the saved server cookie for V2_HOST. Adding them in the callback keeps the asynchronous
     * removal from deleting them again.
     */
    private void setCookie(){
        String cookie = SharedPreferenceUtil.getServerResponseCookies();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                String[] cookies = cookie.split(";");
                for (String cookiePart : cookies) {
                    cookieManager.setCookie(RuntimeBuildConfig.V2_HOST, cookiePart);
                }
            }
        });
    }


    private void showLoading() {
        // Any pending timeout is removed first, so a repeated show restarts the 20-second timer
        // instead of leaving an earlier one to fire.
        handler.removeCallbacks(loadingTimeout);
        if (chartLoading != null){
            chartLoading.setVisibility(View.VISIBLE);
            //显示loading,超过20秒隐藏
            handler.postDelayed(loadingTimeout, 20 * 1000);
        }
    }

    private void hideLoading() {
        // Cancels the timeout so it cannot fire after a manual hide.
        handler.removeCallbacks(loadingTimeout);
        if (chartLoading != null){
            chartLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Chart state written by loadChart and read by the chrome client and the message handler;
     * these defaults apply until loadChart is called.
     */
    private int loadChartType = VERTICAL;
    private String securityId = "0";
    private String marketId = "";

    public void setChartLoadingView(ProgressBar chartLoading){
        this.chartLoading = chartLoading;
    }

    public interface PageLoadingCallback{
        void onPageFinished();
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // true also clears the disk cache, not only the in-memory one.
        clearCache(true);
        clearHistory();
        removeAllViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 阻止父布局拦截触摸事件
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }

    /**
     * Serializes the prices to JSON and passes them to updatePrice as a JavaScript object literal;
     * the value returned by the script is only logged.
     */
    public void realTimePrice(RealTimePricesResModel.RealTimePricesModel realTimePricesModel) {
        Gson jsonSerializer = new Gson();
        java.lang.String jsonData = jsonSerializer.toJson(realTimePricesModel);
        evaluateJavascript("javascript:updatePrice(" + jsonData + ")", new ValueCallback<java.lang.String>() {
            @Override
            public void onReceiveValue(java.lang.String value) {
                Log.d("TAG", "Received value from JS: " + value);
            }
        });
    }
}
