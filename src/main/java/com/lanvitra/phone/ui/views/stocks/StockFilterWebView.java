/*
 * Hosts a JavaScript-enabled WebView for the stock screen page and relays events from the page to
 * an OnJSEventsHandler. Construction runs init, which applies the web settings, restores saved
 * cookies (loading url once that finishes), adds the JS bridge, and installs clients that show or
 * hide an optional ProgressBar as pages start and finish. setupURL builds url from the screen
 * type, market and list id, and loadFilterUrl loads whatever url holds at the moment it is called.
 * Changes to the loading state pass through a Handler on the main looper.
 */
package com.lanvitra.phone.ui.views.stocks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lanvitra.RuntimeBuildConfig;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.view.chartview.JSInterface;

import hk.lanvitra.androidapp.R;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

/**
 * WebView that shows the stock screen filter page. Each instance, including StockSortWebView,
 * keeps its own url, set by its own setupURL call.
 */
public class StockFilterWebView extends WebView {
    final static String TAG = StockFilterWebView.class.getSimpleName();
    /**
     * addJavascriptInterface exposes the JSInterface object to page scripts under this name, so
     * the page reaches it as window.webview.
     */
    final static String JS_CALL_ANDROID_NAME = "webview";

    /**
     * Built by setupURL and empty until then. loadFilterUrl reads it each time it runs.
     */
    String url = "";
    /**
     * Message codes for loadingStateHandler. The page callbacks send show and hide, and the
     * handler's switch handles those two.
     */
    final static int SHOW_LOADING_MESSAGE = 0;
    final static int HIDE_LOADING_MESSAGE = 1;
    final static int CLICK_SETTING_MESSAGE = 2;
    /**
     * Optional. When it is null the page callbacks send no loading messages, which keeps
     * handleMessage from touching a view that isn't there.
     */
    ProgressBar loadingIndicator;
    OnJSEventsHandler onJSEventsHandler;

    public StockFilterWebView(@NonNull Context context) {
        this(context, null);
    }

    public StockFilterWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockFilterWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor chains to this one, so init runs on every construction path.
     */
    public StockFilterWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void setJSInterface() {
        JSInterface jsi = new JSInterface();
        // Each relay reads onJSEventsHandler at the moment the page calls it. A handler set after
        // construction still receives later events, and events that arrive before any handler is
        // set are dropped.
        jsi.setStockFilterJSCallback(new JSInterface.StockFilterJSCallback() {
            @Override
            public void updateTopNum(String topNum) {
                if (onJSEventsHandler != null) {
                    onJSEventsHandler.updateTopNum(topNum);
                }
            }

            @Override
            public void sortSaveCompleted() {
                if (onJSEventsHandler != null) {
                    onJSEventsHandler.sortSaveCompleted();
                }
            }

            @Override
            public void openMemberShip() {
                if (onJSEventsHandler != null) {
                    onJSEventsHandler.openMemberShip();
                }
            }
        });
        addJavascriptInterface(jsi, JS_CALL_ANDROID_NAME);
    }

    public void bindChartLoadingView(ProgressBar loadingIndicator) {
        this.loadingIndicator = loadingIndicator;
    }

    /**
     * setCookie starts a page load asynchronously, from its cookie-removal callback, rather than
     * before the later steps run.
     */
    void init() {
        initSetting();
        setCookie();
        setJSInterface();
        setWebClient();
    }

    void initSetting() {
        setBackgroundColor(Color.WHITE);
        WebSettings webSettings = this.getSettings();
        // JavaScript must be enabled for the page to run and to call the bridge added in
        // setJSInterface.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(webSettings.LOAD_DEFAULT);
        webSettings.setUseWideViewPort(true);

    }

    public void loadFilterUrl() {
        loadUrl(url);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Keep the parent from intercepting touches meant for the page.
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(e);
    }

    void setCookie() {
        // The stored cookie string is split on ";" and each piece is set on its own for V2_HOST.
        // For example, "a=1; b=2" sets "a=1" and then " b=2", leading space included.
        String cookies = SharedPreferenceUtil.getServerResponseCookies();
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        // Session cookies are cleared first, and the saved cookies are set only inside the
        // completion callback, so the removal cannot erase them. The page load comes after them,
        // so its request carries them.
        cm.removeSessionCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                for (String s : cookies.split(";")) {
                    cm.setCookie(RuntimeBuildConfig.V2_HOST, s);
                }

                loadFilterUrl();

            }
        });

    }

    public void setOnJSEventsHandler(OnJSEventsHandler onJSEventsHandler) {
        this.onJSEventsHandler = onJSEventsHandler;
    }

    void setWebClient() {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d(TAG, "onConsoleMessage: " + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Here a message is posted instead of changing the view directly, and the handler
                // applies it on the main looper.
                if (loadingIndicator != null) {
                    loadingStateHandler.sendMessage(loadingStateHandler.obtainMessage(HIDE_LOADING_MESSAGE));
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (loadingIndicator != null) {
                    loadingStateHandler.sendMessage(loadingStateHandler.obtainMessage(SHOW_LOADING_MESSAGE));
                }
            }

        });
    }

    /**
     * Runs on the main looper, so visibility changes happen on the UI thread. It uses
     * loadingIndicator without a null check and relies on the senders having tested it.
     */
    final Handler loadingStateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_LOADING_MESSAGE:
                    loadingIndicator.setVisibility(VISIBLE);
                    break;
                case HIDE_LOADING_MESSAGE:
                    loadingIndicator.setVisibility(GONE);
                    break;
            }
        }
    };

    /**
     * Only stores url; call loadFilterUrl afterwards to show the page. Market names map to 1, 2
     * and 3, and any other market string passes through unchanged. outType is compared with
     * localized resource strings and literal keys, and a later matching check overwrites ID. When
     * nothing matches, ID stays empty and the query starts with "?&market=".
     */
    public void setupURL(String outType, String market, String listId) {
        if (market.equals("ASHARES")) {
            market = "1";
        } else if (market.equals("HKSHARES")) {
            market = "2";
        } else if (market.equals("USSHARES")) {

            market = "3";

        }


        String ID = "";

        if (getContext().getResources().getString(R.string.Top_33).equals(outType)) {
            ID = "listId=TOP33";
        }
        if (getContext().getResources().getString(R.string.Near_Buy_Zone).equals(outType)) {
            ID = "listId=BUYPOINT";
        }
        if (getContext().getResources().getString(R.string.Up_On_Volume).equals(outType)) {
            ID = "listId=VOLUMEUP";
        }
        if (getContext().getResources().getString(R.string.Dividend_Stocks).equals(outType)) {
            ID = "listId=INCOMESTOCKS";
        }
        if (getContext().getResources().getString(R.string.focuslist).equals(outType)) {
            ID = "listId=FOCUSLIST";
        }
        if ("filterSortListId".equals(outType)) {
            ID = "listId=" + listId;
        }
        if ("filterSortId".equals(outType)) {
            ID = "id=" + listId;
        }
        if ("WON_MY_TACTICS_STOCKS".equals(outType)) {
            ID = "id=" + listId;
        }
        String add = "";
        // Of these types, only WONPORTFOLIO adds isWatchList. For example, outType WONPORTFOLIO,
        // market HKSHARES, listId 42 and language L give V2_HOST followed by
        // mobile-native/screen/v2/?id=42&market=2&lang=L&isWatchList=true.
        if ("WONPORTFOLIO".equals(outType)) {
            ID = "id=" + listId;
            add = "&isWatchList=true";
        }
        if (getContext().getResources().getString(R.string.Holding).equals(outType)) {
            ID = "id=" + listId;
        }


        url = RuntimeBuildConfig.V2_HOST +
                String.format("mobile-native/screen/v2/?%s&market=%s&lang=%s",
                        ID, market, SharedPreferenceUtil.getLanguage()) + add;
    }

    /**
     * Receives the page events forwarded by the bridge callbacks in setJSInterface, and is set
     * through setOnJSEventsHandler.
     */
    public interface OnJSEventsHandler {
        void updateTopNum(String topNum);


        void sortSaveCompleted();

        void openMemberShip();
    }

    public interface PageLoadingCallback {
        void onPageFinished();
    }


}
