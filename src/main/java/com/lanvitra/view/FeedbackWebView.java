/*
 * Builds a WebView that, as soon as it is constructed, turns on JavaScript and DOM storage,
 * registers the close bridge and the page and chrome clients, and starts loading the feedback
 * page. The host then supplies three optional hooks through setters: a progress bar shown while a
 * page loads, a handler for the page's close request, and a handler for file choosing. Each client
 * checks its hook for null, so any of them may be left unset.
 */
package com.lanvitra.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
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

/**
 * 意见反馈网页 view：带上登录 cookie 后自行加载反馈页面。页面通过 window.webview.closeHandle()
 * 请求关闭；上传附件时的文件选择交给 OnShowFileChooserHandler。
 */
public class FeedbackWebView extends WebView {

    /**
     * The name pages use for the bridge object, as in window.webview.
     */
    private static final String JS_CALL_ANDROID_NAME = "webview";
    /**
     * Joined to V2_HOST with no separator between them.
     */
    private static final String FEEDBACK_PATH = "mobile-native/feedback/v2/";

    private ProgressBar loadingIndicator;
    private OnClosePageHandler onClosePageHandler;
    private OnShowFileChooserHandler onShowFileChooserHandler;

    public FeedbackWebView(Context context) {
        this(context, null);
    }

    public FeedbackWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedbackWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        setBackgroundColor(Color.WHITE);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A wide viewport lets the page's own viewport meta tag set the layout width.
        webSettings.setUseWideViewPort(true);

        JSInterface jsInterface = new JSInterface();
        // Bridge calls arrive off the UI thread.
        jsInterface.setCloseJSCallback(() -> post(() -> {
            // Checked when the close call runs, so a handler set after the page loaded still
            // receives it.
            if (onClosePageHandler != null) {
                onClosePageHandler.onClick();
            }
        }));
        // Registered before the first load so the bridge exists when the page's scripts run.
        addJavascriptInterface(jsInterface, JS_CALL_ANDROID_NAME);

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The null check lets the view work with no indicator bound.
                if (loadingIndicator != null) {
                    loadingIndicator.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingIndicator != null) {
                    loadingIndicator.setVisibility(GONE);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Without a handler nobody will answer the callback, so the request is declined.
                if (onShowFileChooserHandler == null) {
                    return false;
                }
                return onShowFileChooserHandler.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        });
        loadFeedbackPage();
    }

    /**
     * Session cookies are cleared, the saved server cookies are set for V2_HOST, then the page
     * loads, so the page sees the logged-in user.
     */
    private void loadFeedbackPage() {
        // Language and nativeHeader=0 go in the query string. With language "en", the URL ends
        // "feedback/v2/?lang=en&nativeHeader=0".
        String url = RuntimeBuildConfig.V2_HOST + FEEDBACK_PATH + "?lang=" + SharedPreferenceUtil.getLanguage() + "&nativeHeader=0";
        String cookies = SharedPreferenceUtil.getServerResponseCookies();
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        cm.removeSessionCookies(value -> {
            // The saved cookie text is split on ';' and each piece is set on its own, since
            // setCookie takes one cookie per call. For example, "a=1; b=2" gives "a=1" and " b=2".
            for (String s : cookies.split(";")) {
                cm.setCookie(RuntimeBuildConfig.V2_HOST, s);
            }
            // Loading waits for the removal callback, so old session cookies are gone before the
            // page requests anything.
            loadUrl(url);
        });
    }

    /**
     * The indicator is shown while a page loads and hidden when it has finished.
     */
    public void bindChartLoadingView(ProgressBar loadingIndicator) {
        this.loadingIndicator = loadingIndicator;
    }

    public void setOnClosePageHandler(OnClosePageHandler onClosePageHandler) {
        this.onClosePageHandler = onClosePageHandler;
    }

    public void setOnShowFileChooserHandler(OnShowFileChooserHandler onShowFileChooserHandler) {
        this.onShowFileChooserHandler = onShowFileChooserHandler;
    }

    public interface OnClosePageHandler {
        /**
         * Called on the UI thread, after the page asked to close.
         */
        void onClick();
    }

    /**
     * Same contract as WebChromeClient.onShowFileChooser: returning true promises to answer
     * filePathCallback later.
     */
    public interface OnShowFileChooserHandler {
        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }
}
