/*
 * Shows the My Rights page from the V2 host in a WebView, with loading, error and toolbar overlays
 * switched by the WebViewClient callbacks. onCreateView sizes the status bar spacer, configures
 * the WebView, shows loading, then installs the stored server cookies before loading the page;
 * retry runs the same cookie-and-load path. Main-frame navigation that stays under the My Rights
 * path loads in place, while other main-frame http or https links open in an outside activity. A
 * JavaScript object named "webview" lets the page close the fragment or open the education
 * fragment. The viewDestroyed flag and captured WebView references stop late asynchronous
 * callbacks from touching a torn-down view.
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

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.RuntimeBuildConfig;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.utils.SharedPreferenceUtil;

import hk.lanvitra.androidapp.R;

import org.greenrobot.eventbus.EventBus;

public class MyInfoMyRightsWebFragment extends BaseFragment {
    private static final String TAG = "MyRightsWeb";
    /**
     * Used twice: appended to the host to build the page URL, and, with a leading slash, as the
     * path prefix isMyRightsUrl requires.
     */
    private static final String MY_RIGHTS_PATH = "mobile-native/my-rights/v2/";

    @BindView(R.id.my_rights_status_bar)
    View statusBarView;
    @BindView(R.id.my_rights_toolbar)
    View toolbarView;
    @BindView(R.id.my_rights_web)
    WebView webView;
    @BindView(R.id.my_rights_loading)
    View loadingView;
    @BindView(R.id.my_rights_error)
    View errorView;

    /**
     * Set by showLoadError and cleared by onPageStarted, so onPageFinished can tell a failed
     * main-frame load from a good one.
     */
    private boolean mainFrameFailed;
    /**
     * Read by every asynchronous path (cookie callbacks, bridge posts, loadPage) to drop work once
     * onDestroyView has run.
     */
    private boolean viewDestroyed;

    public static MyInfoMyRightsWebFragment newInstance() {
        return new MyInfoMyRightsWebFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_info_my_rights_web, container, false);
        ButterKnife.bind(this, view);

        // Reset because a recreated view reuses this fragment after onDestroyView set the flag;
        // left true, loadPage would return without loading.
        viewDestroyed = false;
        applyStatusBarInset(view);
        configureWebView();
        showLoading();
        // Runs after configureWebView, so the client and bridge are in place before the first
        // request.
        installCookiesAndLoad();
        return view;
    }

    @OnClick(R.id.my_rights_back)
    public void navigateBack() {
        pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    @OnClick(R.id.my_rights_error)
    public void retry() {
        // The error overlay stays until the new load reaches onPageStarted, which calls
        // showLoading.
        toolbarView.setVisibility(View.GONE);
        installCookiesAndLoad();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        webView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.painbackground));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // Pages reach these methods through a global JavaScript object named "webview".
        webView.addJavascriptInterface(new MyRightsBridge(), "webview");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mainFrameFailed = false;
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished also fires after a failed load, so the flag keeps the error
                // overlay from being hidden by it.
                if (!mainFrameFailed) {
                    loadingView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    toolbarView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only failures of the page itself show the error; a failed image or script inside
                // a good page is ignored.
                if (request.isForMainFrame()) {
                    showLoadError();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // A 404 or 500 on the page document shows the error; the same status on a
                // sub-resource does not.
                if (request.isForMainFrame() && errorResponse.getStatusCode() >= 400) {
                    showLoadError();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView load the URL itself; returning true below
                // cancels the in-view load after handing the link out.
                if (!request.isForMainFrame() || isMyRightsUrl(request.getUrl())) {
                    return false;
                }
                openExternalUrl(request.getUrl());
                return true;
            }
        });
    }

    private void installCookiesAndLoad() {
        // Captured so the cookie callbacks can detect that the view was recreated and the webView
        // field now points at a different instance.
        final WebView expectedWebView = webView;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(expectedWebView, false);

        String cookies = SharedPreferenceUtil.getServerResponseCookies();
        // With no stored cookies the existing cookie store is left untouched and the page loads at
        // once.
        if (cookies == null || cookies.isEmpty()) {
            loadPage();
            return;
        }

        // Session cookies are cleared first, then the stored string is set for V2_HOST, and the
        // page loads only inside the final callback so the request carries it; each callback
        // re-checks that this view is still live.
        cookieManager.removeSessionCookies(removed -> {
            if (viewDestroyed || webView != expectedWebView) {
                return;
            }
            // The success flag is not read; flush and load run whether or not the cookie was
            // accepted.
            cookieManager.setCookie(RuntimeBuildConfig.V2_HOST, cookies, success -> {
                if (viewDestroyed || webView != expectedWebView) {
                    return;
                }
                cookieManager.flush();
                loadPage();
            });
        });
    }

    private void loadPage() {
        if (viewDestroyed) {
            return;
        }
        // The path is appended unescaped after any path in V2_HOST, followed by the app's lang and
        // nativeHeader=0 as query parameters.
        String url = Uri.parse(RuntimeBuildConfig.V2_HOST).buildUpon()
                .appendEncodedPath(MY_RIGHTS_PATH)
                .appendQueryParameter("lang", mApp.getLang())
                .appendQueryParameter("nativeHeader", "0")
                .build()
                .toString();
        webView.loadUrl(url);
    }

    /**
     * All three must hold: https scheme, the same host as V2_HOST ignoring case, and a path
     * starting with "/mobile-native/my-rights/v2/"; an http link to that same path fails and is
     * sent outside.
     */
    private boolean isMyRightsUrl(Uri url) {
        Uri currentUrl = Uri.parse(RuntimeBuildConfig.V2_HOST);
        String path = url.getPath();
        return "https".equalsIgnoreCase(url.getScheme())
                && currentUrl.getHost() != null
                && currentUrl.getHost().equalsIgnoreCase(url.getHost())
                && path != null
                && path.startsWith("/" + MY_RIGHTS_PATH);
    }

    private void openExternalUrl(Uri url) {
        String scheme = url.getScheme();
        // Any other scheme, such as mailto, is neither opened nor loaded, since the caller has
        // already returned true.
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, url));
        } catch (ActivityNotFoundException error) {
            Log.e(TAG, "No browser is available for the external link", error);
        }
    }

    /**
     * The toolbar is left as it is; only an error shows it and only a clean finish hides it.
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    private void showLoadError() {
        mainFrameFailed = true;
        loadingView.setVisibility(View.GONE);
        // The toolbar is shown with the error, so its back button stays reachable while the page
        // is not shown.
        toolbarView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Set first so cookie callbacks and bridge posts still queued see it and do nothing.
        viewDestroyed = true;
        webView.removeJavascriptInterface("webview");
        webView.stopLoading();
        // The interface is removed and loading stopped before destroy, so the page cannot call the
        // bridge during teardown.
        webView.loadUrl("about:blank");
        webView.destroy();
        super.onDestroyView();
    }

    private void applyStatusBarInset(View view) {
        // The spacer height follows the larger top inset of the status bar and display cutout; for
        // a 24 px inset it becomes 24 px, and layout is only redone when the value changes.
        // CONSUMED keeps the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(view, (__, insets) -> {
            int topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.displayCutout()).top;
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            if (params.height != topInset) {
                params.height = topInset;
                statusBarView.setLayoutParams(params);
            }
            return WindowInsetsCompat.CONSUMED;
        });
        // Asks for an inset pass so the listener runs even if insets were already dispatched.
        ViewCompat.requestApplyInsets(view);
    }

    /**
     * JavaScript interface methods run on a WebView background thread, so each action is posted to
     * the UI thread through post.
     */
    private class MyRightsBridge {
        /**
         * Holds the WebView present when the bridge was built, to compare with the field when a
         * posted action runs.
         */
        private final WebView bridgeWebView = webView;

        private void post(Runnable action) {
            bridgeWebView.post(() -> {
                // The action is skipped if the view was destroyed or replaced between the page
                // call and this post running.
                if (!viewDestroyed && webView == bridgeWebView) {
                    action.run();
                }
            });
        }

        @JavascriptInterface
        public void close() {
            post(MyInfoMyRightsWebFragment.this::pop);
        }

        @JavascriptInterface
        public void openEducationCourse() {
            post(() -> EventBus.getDefault().post(new StartBrotherEvent(MyInfoInvestEduFragment.newInstance())));
        }

        @JavascriptInterface
        public void openEducationLesson(int lessonId) {
            // Negative ids are clamped, so a page passing -3 opens lesson 0.
            int safeLessonId = Math.max(0, lessonId);
            post(() -> EventBus.getDefault().post(new StartBrotherEvent(MyInfoInvestEduFragment.newInstance(safeLessonId))));
        }
    }
}
