/*
 * Hosts a WebView that shows either a handbook page on V2_HOST, in lesson mode or overview mode,
 * or a single product page whose URL came from a handbook link. Creating the view configures the
 * WebView, shows the spinner, installs the stored server session cookie, and only then loads the
 * page. Link taps go through handleUrl: handbook pages load in place, other links on either
 * configured origin open a new product instance of this fragment via EventBus, and anything else
 * goes to an external browser. In handbook mode, a JavaScript bridge lets the page report
 * readiness and header state, open lessons and close the screen. Every asynchronous callback and
 * bridge call is dropped once the view is destroyed or the WebView has been replaced.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.viewmodel.CreationExtras;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.RuntimeBuildConfig;
import com.lanvitra.phone.base.BaseActivity;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.ToastUtils;

import hk.lanvitra.androidapp.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoHandbookWebFragment extends BaseFragment {
    private static final String TAG = "HandbookWeb";
    private static final String ARG_LESSON_ID = "lessonId";
    /**
     * Read in onCreate; when true, the native toolbar and spinner stay hidden, the top inset is
     * reported to the page, and the page is refreshed on later visits.
     */
    protected static final String ARG_OVERVIEW = "overview";
    private static final String ARG_PRODUCT_URL = "productUrl";
    /**
     * Relative path appended under V2_HOST; isHandbookUrl adds a leading "/" before matching it
     * against a link's path.
     */
    private static final String HANDBOOK_PATH = "mobile-native/handbook/v2/";

    @BindView(R.id.handbook_web) WebView webView;
    @BindView(R.id.handbook_web_loading) View loading;
    @BindView(R.id.handbook_web_error) TextView errorView;
    @BindView(R.id.handbook_web_title) TextView titleView;
    @BindView(R.id.handbook_web_progress) TextView progressView;
    @BindView(R.id.handbook_web_back) View backView;
    @BindView(R.id.handbook_web_toolbar) View toolbarView;

    private int lessonId;
    private boolean overview;
    private String productUrl;
    /**
     * Written by the insets listener on the UI thread and read by getHandbookTopInset, which the
     * WebView calls on its own bridge thread, hence volatile.
     */
    private volatile float homeTopInset;
    /**
     * True while a JavaScript back query is in flight, so repeated presses are ignored until its
     * callback clears it.
     */
    private boolean backNavigationPending;
    /**
     * Stays false through the first onSupportVisible, so the page is refreshed only on returns to
     * this screen.
     */
    private boolean hasBeenVisible;
    /**
     * Set by showLoadError and cleared when the next page starts, so a later onPageFinished or
     * content-ready signal cannot hide the error.
     */
    private boolean mainFrameFailed;
    /**
     * Checked by every asynchronous callback so that none of them touches a WebView destroyed in
     * onDestroyView.
     */
    private boolean viewDestroyed;

    /**
     * The page is stored as the lesson id and is clamped to 0..14 only when loadLesson runs.
     */
    public static MyInfoHandbookWebFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_LESSON_ID, page);
        MyInfoHandbookWebFragment fragment = new MyInfoHandbookWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The URL is loaded as given, but only after loadLesson checks that it is on a configured
     * origin.
     */
    private static MyInfoHandbookWebFragment newProductInstance(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT_URL, url);
        MyInfoHandbookWebFragment fragment = new MyInfoHandbookWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments give lesson 0, no overview and no product URL, which is plain handbook
        // lesson mode.
        lessonId = args == null ? 0 : args.getInt(ARG_LESSON_ID, 0);
        overview = args != null && args.getBoolean(ARG_OVERVIEW);
        productUrl = args == null ? null : args.getString(ARG_PRODUCT_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_info_handbook_web, container, false);
        ButterKnife.bind(this, view);
        if (productUrl != null) {
            titleView.setText(R.string.handbook_coupon_title);
            progressView.setText("");
        }
        if (overview) {
            toolbarView.setVisibility(View.GONE);
            // Seed value used until the first insets dispatch; for example, 72 px at density 3.0
            // gives 24.
            homeTopInset = ((BaseActivity) _mActivity).getStatusBarHeight()
                    / getResources().getDisplayMetrics().density;
            // Top inset is reported to the page in dp
            ViewCompat.setOnApplyWindowInsetsListener(webView, (v, insets) -> {
                // Takes the larger top edge of the system bars and the display cutout, then fires
                // a DOM event so the page can re-read the value through the bridge.
                homeTopInset = insets.getInsets(
                        WindowInsetsCompat.Type.systemBars()
                                | WindowInsetsCompat.Type.displayCutout()
                ).top / getResources().getDisplayMetrics().density;
                // The listener can still fire after teardown, so script injection is skipped once
                // the view is destroyed.
                if (!viewDestroyed) {
                    webView.evaluateJavascript(
                            "window.dispatchEvent(new Event('handbookInsetsChanged'));",
                            null
                    );
                }
                // Returns the insets unconsumed so other views still receive them.
                return insets;
            });
            webView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Asks for a fresh dispatch once the WebView is in a window, so the listener
                    // above sees real insets.
                    ViewCompat.requestApplyInsets(v);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        // The fragment can build a new view after onDestroyView set these flags, so they are reset
        // for each view.
        viewDestroyed = false;
        backNavigationPending = false;
        hasBeenVisible = false;
        // The client and the bridge must be installed before any load; the load itself waits for
        // the cookie callbacks.
        configureWebView();
        showLoading();
        installCookiesAndLoad();
        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        // The app background colour is applied only to handbook pages; product pages keep the
        // WebView default.
        if (productUrl == null) {
            webView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.painbackground));
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        if (productUrl == null) {
            // Only handbook pages get the bridge; product pages get a user-agent suffix instead
            // and no native callbacks.
            webView.addJavascriptInterface(new HandbookBridge(), "webview");
        } else {
            settings.setUserAgentString(settings.getUserAgentString() + " MSCNProductWebView");
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Only main-frame navigations are routed; iframe navigations load normally.
                return request.isForMainFrame() && handleUrl(request.getUrl());
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The legacy callback has no frame information, so every URL it receives is
                // routed.
                return handleUrl(Uri.parse(url));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new page clears the failure flag and resets the header to its default
                // title, an empty progress text and an enabled back button.
                mainFrameFailed = false;
                titleView.setText(productUrl == null
                        ? R.string.handbook_title
                        : R.string.handbook_coupon_title);
                progressView.setText("");
                backView.setEnabled(true);
                errorView.setVisibility(View.GONE);
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A page that finishes after a main-frame error keeps the error view on screen.
                if (!mainFrameFailed) {
                    hideLoading();
                    errorView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    showLoadError();
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showLoadError();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                    WebResourceResponse errorResponse) {
                // For example, a 404 or 500 on the page itself shows the error, while the same
                // status on a sub-resource is ignored.
                if (request.isForMainFrame() && errorResponse.getStatusCode() >= 400) {
                    showLoadError();
                }
            }
        });
    }

    @OnClick(R.id.handbook_web_back)
    public void navigateBack() {
        handleBackNavigation();
    }

    @Override
    public boolean onBackPressedSupport() {
        handleBackNavigation();
        return true;
    }

    /**
     * In product mode this walks the WebView history and pops the fragment at its start. In
     * handbook mode it asks the page's handbook object, and the reply arrives JSON-encoded.
     */
    private void handleBackNavigation() {
        if (viewDestroyed || backNavigationPending) {
            return;
        }
        if (productUrl != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                pop();
            }
            return;
        }
        backNavigationPending = true;
        // Captured so the callback can tell whether the fragment's WebView was replaced while the
        // script ran.
        WebView targetWebView = webView;
        targetWebView.evaluateJavascript("(function() {"
                + "var handbook = window.MSCNHandbook;"
                + "if (!handbook || typeof handbook.canGoBack !== 'function' "
                + "|| typeof handbook.goBack !== 'function') return 'unavailable';"
                + "return handbook.canGoBack() ? handbook.goBack() : 'root';"
                + "})()", value -> {
            // A stale callback returns without clearing the pending flag; onCreateView resets it
            // for the new view.
            if (viewDestroyed || webView != targetWebView) {
                return;
            }
            backNavigationPending = false;
            // A JavaScript string arrives with its quotes, for example "\"root\"". Root and
            // unavailable pop the fragment, handled and blocked do nothing, and any other reply,
            // such as null, shows a toast.
            if ("\"root\"".equals(value)) {
                pop();
            } else if ("\"unavailable\"".equals(value)) {
                Log.w(TAG, "Handbook navigation bridge is not available");
                pop();
            } else if (!"\"handled\"".equals(value)
                    && !"\"blocked\"".equals(value)) {
                Log.e(TAG, "Handbook navigation returned an invalid result");
                ToastUtils.showShortToast(getString(R.string.loading_faild));
            }
        });
    }

    /**
     * Returns true when the link is taken away from this WebView. A handbook link in handbook
     * mode, or a product-origin link in product mode, returns false and loads in place.
     */
    private boolean handleUrl(Uri uri) {
        if (productUrl != null || !isHandbookUrl(uri)) {
            if (isProductUrl(uri)) {
                if (productUrl != null) {
                    return false;
                }
                openProductPath(uri.toString());
            } else {
                openExternalUrl(uri);
            }
            return true;
        }
        return false;
    }

    /**
     * A path starting with "/" is resolved against STATIC_HOST with a lang parameter: zh_CN maps
     * to zh-hans, zh_HK to zh-hant, and anything else to en. For example, "/a?x=1" becomes
     * STATIC_HOST plus "/a?x=1&lang=en".
     */
    private void openProductPath(String rawPath) {
        if (rawPath == null || rawPath.isEmpty()) {
            Log.w(TAG, "Cannot open an empty product link");
            ToastUtils.showShortToast(getString(R.string.loading_faild));
            return;
        }
        Uri uri = Uri.parse(rawPath);
        if (rawPath.startsWith("/")) {
            String lang = "zh_CN".equals(mApp.getLang()) ? "zh-hans"
                    : "zh_HK".equals(mApp.getLang()) ? "zh-hant" : "en";
            // encodedPath replaces whatever path STATIC_HOST carries, and the query parameter is
            // appended after any query the link already has.
            uri = Uri.parse(RuntimeBuildConfig.STATIC_HOST)
                    .buildUpon()
                    .encodedPath(uri.getEncodedPath())
                    .encodedQuery(uri.getEncodedQuery())
                    .encodedFragment(uri.getEncodedFragment())
                    .appendQueryParameter("lang", lang)
                    .build();
        }
        // The rebuilt URL is checked again, so only links on a configured origin open a product
        // fragment.
        if (isProductUrl(uri)) {
            EventBus.getDefault().post(
                    new StartBrotherEvent(newProductInstance(uri.toString())));
        } else {
            openExternalUrl(uri);
        }
    }

    /**
     * Only http and https links are handed to an ACTION_VIEW intent; other schemes, and devices
     * without a handler, get a toast.
     */
    private void openExternalUrl(Uri uri) {
        String scheme = uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            Log.w(TAG, "Unsupported external link scheme");
            ToastUtils.showShortToast(getString(R.string.loading_faild));
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (ActivityNotFoundException error) {
            Log.e(TAG, "No browser is available for the external link", error);
            ToastUtils.showShortToast(getString(R.string.loading_faild));
        }
    }

    /**
     * Needs V2_HOST's origin and a path under "/mobile-native/handbook/v2/".
     */
    private boolean isHandbookUrl(Uri uri) {
        String path = uri.getPath();
        return sameOrigin(uri, RuntimeBuildConfig.V2_HOST)
                && path != null
                && path.startsWith("/" + HANDBOOK_PATH);
    }

    private boolean isProductUrl(Uri uri) {
        return sameOrigin(uri, RuntimeBuildConfig.STATIC_HOST)
                || sameOrigin(uri, RuntimeBuildConfig.V2_HOST);
    }

    // Both must be https without user info, with the same host and port (443 when unset)
    private boolean sameOrigin(Uri first, String secondOrigin) {
        Uri second = Uri.parse(secondOrigin);
        int firstPort = first.getPort() == -1 ? 443 : first.getPort();
        int secondPort = second.getPort() == -1 ? 443 : second.getPort();
        return "https".equalsIgnoreCase(first.getScheme())
                && "https".equalsIgnoreCase(second.getScheme())
                && first.getUserInfo() == null
                && second.getHost() != null
                && second.getHost().equalsIgnoreCase(first.getHost())
                && firstPort == secondPort;
    }

    /**
     * With no stored cookies, the page loads without a session. Product mode copies only the first
     * cookie pair to the product URL and treats failure as a load error. Handbook mode clears
     * session cookies, sets the full stored string on V2_HOST, and still loads if setting it
     * fails.
     */
    private void installCookiesAndLoad() {
        // Captured for the staleness checks in the asynchronous cookie callbacks.
        WebView targetWebView = webView;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, false);
        String serverCookies = SharedPreferenceUtil.getServerResponseCookies();
        if (serverCookies == null || serverCookies.isEmpty()) {
            loadLesson(lessonId);
            return;
        }
        if (productUrl != null) {
            if (!isProductUrl(Uri.parse(productUrl))) {
                Log.e(TAG, "Refusing to share session with an untrusted product origin");
                showLoadError();
                return;
            }
            // Keeps the text before the first semicolon, for example "sid=abc; Path=/" becomes
            // "sid=abc".
            String sessionCookie = serverCookies.split(";", 2)[0];
            cookieManager.setCookie(productUrl,
                    sessionCookie + "; Path=/; Secure; HttpOnly; SameSite=Lax",
                    success -> {
                        if (viewDestroyed || webView != targetWebView) {
                            return;
                        }
                        if (!success) {
                            Log.e(TAG, "Product WebView could not install its session cookie");
                            showLoadError();
                            return;
                        }
                        // The cookie store is flushed before loading, so the cookie is persisted
                        // before the first request.
                        cookieManager.flush();
                        loadLesson(lessonId);
                    });
            return;
        }
        cookieManager.removeSessionCookies(removed -> {
            if (viewDestroyed || webView != targetWebView) {
                return;
            }
            cookieManager.setCookie(RuntimeBuildConfig.V2_HOST,
                    serverCookies,
                    success -> {
                        if (viewDestroyed || webView != targetWebView) {
                            return;
                        }
                        cookieManager.flush();
                        if (!success) {
                            ToastUtils.showShortToast(getString(R.string.loading_faild));
                        }
                        loadLesson(lessonId);
                    });
        });
    }

    /**
     * Builds V2_HOST plus the handbook path with embedded, nativeHeader and lang parameters, then
     * adds either view=overview or lessonId, and an accountKey when one exists.
     */
    private void loadLesson(int targetLessonId) {
        if (viewDestroyed) {
            return;
        }
        if (productUrl != null) {
            if (!isProductUrl(Uri.parse(productUrl))) {
                Log.e(TAG, "Refusing to load an untrusted product origin");
                showLoadError();
                return;
            }
            webView.loadUrl(productUrl);
            return;
        }
        // Clamps to 0..14 (20 becomes 14, -3 becomes 0) and stores the result, so retry reloads
        // the same lesson.
        lessonId = Math.max(0, Math.min(14, targetLessonId));
        Uri.Builder builder = Uri.parse(RuntimeBuildConfig.V2_HOST)
                .buildUpon()
                .appendEncodedPath(HANDBOOK_PATH)
                .appendQueryParameter("embedded", "1")
                .appendQueryParameter("nativeHeader", overview ? "0" : "1")
                .appendQueryParameter("lang", mApp.getLang());
        if (overview) {
            builder.appendQueryParameter("view", "overview");
        } else {
            builder.appendQueryParameter("lessonId", String.valueOf(lessonId));
        }
        String accountKey = accountKey();
        if (!accountKey.isEmpty()) {
            builder.appendQueryParameter("accountKey", accountKey);
        }
        webView.loadUrl(builder.build().toString());
    }

    // Hex SHA-256 of the access key, or empty when there is none
    private String accountKey() {
        String subject = mApp.getmAccessKey();
        if (subject == null || subject.isEmpty()) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(subject.getBytes(StandardCharsets.UTF_8));
            StringBuilder result = new StringBuilder();
            for (byte value : digest) {
                // %02x turns a negative byte into its unsigned form, for example -1 becomes "ff",
                // so the digest is always 64 hex characters.
                result.append(String.format("%02x", value));
            }
            return result.toString();
        } catch (NoSuchAlgorithmException error) {
            return "";
        }
    }

    private void showLoading() {
        // Overview mode shows neither the toolbar nor the spinner while loading.
        toolbarView.setVisibility(overview ? View.GONE : View.VISIBLE);
        loading.setVisibility(overview ? View.GONE : View.VISIBLE);
    }

    private void showLoadError() {
        mainFrameFailed = true;
        hideLoading();
        // The toolbar is shown even in overview mode, so the error view and the back button stay
        // reachable.
        toolbarView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @OnClick(R.id.handbook_web_error)
    public void retry() {
        // Product mode repeats the cookie step, because a failed cookie install also ends in the
        // error view.
        if (productUrl != null) {
            installCookiesAndLoad();
            return;
        }
        loadLesson(lessonId);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    /**
     * Exposed to the page as "webview". Calls arrive on the WebView's bridge thread, so each one
     * posts to the WebView's queue and runs only if the view is alive and the WebView is
     * unchanged.
     */
    private class HandbookBridge {
        /**
         * Captured when configureWebView creates the bridge, which pins it to the WebView it was
         * added to.
         */
        private final WebView bridgeWebView = webView;

        private MyInfoHandbookWebFragment getFragment() {
            return MyInfoHandbookWebFragment.this;
        }

        private void post(Runnable action) {
            bridgeWebView.post(() -> {
                if (!getFragment().viewDestroyed && getFragment().webView == bridgeWebView) {
                    action.run();
                }
            });
        }

        @JavascriptInterface
        public void handbookContentReady() {
            post(() -> {
                if (!getFragment().mainFrameFailed) {
                    getFragment().hideLoading();
                    getFragment().errorView.setVisibility(View.GONE);
                }
            });
        }

        @JavascriptInterface
        public void openHandbookLesson(int target) {
            post(() -> {
                // Uses the same 0..14 clamp; overview mode opens a new lesson fragment, and lesson
                // mode reloads this WebView in place.
                int page = Math.max(0, Math.min(14, target));
                if (getFragment().overview) {
                    EventBus.getDefault().post(
                            new StartBrotherEvent(newInstance(page)));
                } else {
                    getFragment().loadLesson(page);
                }
            });
        }

        @JavascriptInterface
        public void updateHandbookProgress(String payload) {
        }

        @JavascriptInterface
        public void updateHandbookNavigation(String payload) {
            post(() -> {
                if (getFragment().viewDestroyed) {
                    return;
                }
                try {
                    // Requires title, lessonId, totalLessons and backEnabled; a missing field
                    // throws JSONException, which is logged and shown as a toast.
                    JSONObject state = new JSONObject(payload);
                    String title = state.getString("title");
                    int currentLesson = state.getInt("lessonId");
                    int totalLessons = state.getInt("totalLessons");
                    boolean backEnabled = state.getBoolean("backEnabled");
                    getFragment().titleView.setText(title);
                    getFragment().backView.setEnabled(backEnabled);
                    // For example, lessonId 3 of 14 shows "3/14"; overview mode or a lessonId of 0
                    // or less leaves the text blank.
                    getFragment().progressView.setText(getFragment().overview || currentLesson <= 0
                            ? ""
                            : currentLesson + "/" + totalLessons);
                } catch (JSONException error) {
                    Log.e(TAG, "Invalid handbook navigation payload", error);
                    ToastUtils.showShortToast(getFragment().getString(R.string.loading_faild));
                }
            });
        }

        @JavascriptInterface
        public void openEducationLesson(int lesson) {
            post(() -> EventBus.getDefault().post(
                    new StartBrotherEvent(MyInfoInvestEduFragment.newInstance(Math.max(0, lesson)))));
        }

        @JavascriptInterface
        public void openEducationCourse() {
            post(() -> EventBus.getDefault().post(
                    new StartBrotherEvent(MyInfoInvestEduFragment.newInstanceOpenCourse())));
        }

        @JavascriptInterface
        public void openPath(String rawPath) {
            // Goes through the same product-or-external routing as tapped links.
            post(() -> getFragment().openProductPath(rawPath));
        }

        @JavascriptInterface
        public void close() {
            post(() -> {
                if (!getFragment().viewDestroyed) {
                    getFragment().pop();
                }
            });
        }

        @JavascriptInterface
        public float getHandbookTopInset() {
            // Answered directly on the bridge thread rather than posted, so it returns the latest
            // value at once.
            return homeTopInset;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Refreshes the page only on returns to the overview, not on its first showing; a rejected
        // refresh promise is swallowed.
        if (overview && hasBeenVisible && !viewDestroyed && webView != null) {
            webView.evaluateJavascript("(function() {"
                    + "var handbook = window.MSCNHandbook;"
                    + "if (!handbook || typeof handbook.refresh !== 'function') return;"
                    + "Promise.resolve(handbook.refresh()).catch(function() {});"
                    + "})()", null);
        }
        hasBeenVisible = true;
    }

    @Override
    public void onDestroyView() {
        // Set first so that callbacks queued during teardown return early.
        viewDestroyed = true;
        webView.removeJavascriptInterface("webview");
        webView.stopLoading();
        webView.loadUrl("about:blank");
        webView.destroy();
        super.onDestroyView();
    }
}
