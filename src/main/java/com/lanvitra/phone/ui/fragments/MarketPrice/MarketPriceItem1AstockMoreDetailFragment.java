/*
 * Shows an A-share or spotlight commentary as HTML in a WebView and turns custom-scheme links
 * inside it into in-app navigation. Arguments from one of the two factories decide the path:
 * onLazyInitView asks the presenter for the commentary or the spotlight post, and the presenter
 * hands HTML back to showOutlookAsharesCommentary, which rewrites hosts and loads it. Links with
 * stock, index, tutorial, buy, editor or feedback schemes are caught by the WebViewClient
 * installed in setListener. A tutorial link makes a round trip: the presenter calls showTutorial,
 * which injects a script that alerts the element's position. CommentWebChromeClient reads that
 * position and showPopupWindowWithWebView draws a popup there, using position and tutorial fields
 * stored along the way.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.RuntimeBuildConfig;
import com.lanvitra.constant.MSConstans;
import com.lanvitra.net.RetrofitHelper;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.presenter.MarketPrice.MarketPriceItem1AstockMoreDetailPresenter;
import com.lanvitra.phone.presenter.contract.MarketPriceItem1MoreContract;
import com.lanvitra.phone.ui.activities.FeedbackWebViewActivity;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoLoginFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoPurchaseFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.phone.ui.fragments.StockBoard.WebViewUrlFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.CommentaryEditor;
import com.lanvitra.utils.Constants;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.utils.ToastUtils;

import hk.lanvitra.androidapp.R;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cache.CustomListCache;

import org.greenrobot.eventbus.EventBus;

public class MarketPriceItem1AstockMoreDetailFragment
        extends MvpFragment<MarketPriceItem1AstockMoreDetailPresenter> implements MarketPriceItem1MoreContract.AsharesDetailView {
    @BindView(R.id.market_item1_weekstock_detail_title)
    TextView mTextView;
    @BindView(R.id.weekly_details_wv)
    WebView WeeklyDetailsWV;
    @BindView(R.id.relat_market_load)
    RelativeLayout relativeLayout_load;
    @BindView(R.id.image_market_load)
    ImageView image_load;
    @BindView(R.id.free_ann)
    RelativeLayout freeAnn;


    /**
     * Each factory sets only one of mCommenraryId and postId; if both arrive, onLazyInitView uses
     * the commentary id.
     */
    private String mCommenraryId;
    private String postId;
    /**
     * Reurl and Title come from the last showTutorial call and are used when a link inside the
     * tutorial popup is tapped.
     */
    private String MarketId, Reurl, Title;
    /**
     * Popup anchor written by onJsAlert and read by showPopupWindowWithWebView: X is the element's
     * raw offsetLeft, Y is its scaled offsetTop minus the scroll offset.
     */
    private int mLocationX = 0;
    private int mLocationY = 0;
    private int mScrollY = 0;

    /**
     * HTML for the tutorial popup, kept between showTutorial and the alert callback.
     */
    private String mReferenceContent;

    /**
     * Reused by every stock or index link: it is cleared, filled with one map of parsed link
     * parameters, and handed to the screen that opens.
     */
    private List<Map<String, String>> commentry = new ArrayList<Map<String, String>>();

    /**
     * Kept so that a link tapped inside the popup can dismiss it before navigating.
     */
    PopupWindow customerPopupWindow;

    /**
     * Shows the free-trial banner only for a spotlight post (postId set), when the market type is
     * ASHARES or HKSHARES and the user has no ASHARES subscription; both market types check the
     * same subscription key. It never hides the banner, so the banner's starting visibility comes
     * from the layout.
     */
    private void initFreeLayout() {
        if ((SharedPreferenceUtil.getMarketType().equals("ASHARES") || SharedPreferenceUtil.getMarketType().equals("HKSHARES"))
                && !PurchaseUtil.getInstance().getIsSubscriber("ASHARES") && postId != null) {
            freeAnn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the commentary variant; the keys "CommentaryId" and "markretId" must match the ones
     * read in onCreate.
     */
    public static MarketPriceItem1AstockMoreDetailFragment newInstance(String commentryId, String marketId) {

        Bundle args = new Bundle();

        args.putString("CommentaryId", commentryId);
        args.putString("markretId", marketId);
        MarketPriceItem1AstockMoreDetailFragment fragment = new MarketPriceItem1AstockMoreDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Cookies are set before any page is requested, so the WebView's requests to the host
        // carry the stored server cookies.
        setCookie();

        Bundle bundle = getArguments();
        if (bundle != null) {
            mCommenraryId = bundle.getString("CommentaryId");
            MarketId = bundle.getString("markretId");
            // postId is present only when the single-argument newInstance built the fragment.
            postId = bundle.getString("postId");
        }

    }

    @OnClick(R.id.market_item1_detail_back)
    public void back() {
        // Hands off to the hosting activity's back handling.
        _mActivity.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.weekly_details, container, false);
        ButterKnife.bind(this, view);


        //设置旋转
        Animation animation = AnimationUtils.loadAnimation(_mActivity, R.anim.rotate_anim);
        // 匀速
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);

        // The rotating loader stays visible until a page finishes loading or the presenter returns
        // no content.
        relativeLayout_load.setVisibility(View.VISIBLE);
        image_load.setAnimation(animation);

        // The title defaults to weekly review and switches to daily review for a spotlight post.
        mTextView.setText(getResources().getString(R.string.Weekly_Review));
        if (postId != null) {
            mTextView.setText(getString(R.string.daily_review));
        }


        WeeklyDetailsWV.getSettings().setSupportZoom(false);//不支持缩放
        WeeklyDetailsWV.getSettings().setDomStorageEnabled(true);
        //设置编码
        WeeklyDetailsWV.getSettings().setDefaultTextEncodingName("utf-8");
        //支持javascript
        WeeklyDetailsWV.getSettings().setJavaScriptEnabled(true);

        // Remote WebView debugging is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((_mActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // Clients are attached here, before onLazyInitView starts the content request, so the
        // first page already has link handling.
        setListener();

        initFreeLayout();

        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        CustomListCache.log(mCommenraryId);
        if (mCommenraryId != null) {
            mvpPresenter.getOutlookAsharesCommentary(mCommenraryId, MarketId);
        } else if (postId != null) {
            mvpPresenter.getAsharesViewSpotlightArticle(postId, "Spotlight");
        }
    }

    /**
     * Replaces the WebView's session cookies with those saved from server responses. New cookies
     * are written inside the removal callback, so the asynchronous removal cannot wipe them out.
     * The stored string is split on ';', so "a=1; b=2" gives "a=1" and " b=2", and each is set for
     * V2_HOST.
     */
    void setCookie() {
        String cookie = SharedPreferenceUtil.getServerResponseCookies();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                String[] cookies = cookie.split(";");
                for (String c : cookies) {
                    cookieManager.setCookie(RuntimeBuildConfig.V2_HOST, c);
                }
            }
        });
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void setListener() {
        WeeklyDetailsWV.getSettings().setJavaScriptEnabled(true);
        WeeklyDetailsWV.getSettings().setLoadWithOverviewMode(true);

        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the loader once the page finishes.
                relativeLayout_load.setVisibility(View.GONE);
            }
            //加载失败回调

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A failed stylesheet request is only logged; any other failed resource shows a
                // load-failure toast, so one page can raise several toasts.
                String url = request.getUrl().toString();
                if (url.endsWith(".css")) {
                    // Suppress CSS loading failure
                    Log.w("WebViewError", "CSS file failed to load: " + url);
                } else {
                    //加载失败时
                    Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.loading_faild), Toast.LENGTH_SHORT).show();
                }
            }

            /**
             * Give the host application a chance to take over the control when a new url is about to be loaded in the current WebView.
             * @param webView the WebView that is initiating the callback.
             * @param url the url to be loaded.
             * @return true to override, false for default behavior
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returns true when a custom scheme is handled here, which stops the WebView from
                // navigating. An unparseable URL or any other scheme returns false, and the
                // WebView loads it itself. A scheme matches only in all-lower or all-upper case.
                URI uri = null;
                try {
                    uri = new URI(url);
                    CustomListCache.log(uri.toString());
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                if (uri == null) {
                    return false;
                }

                String authority = uri.getAuthority();
                if (uri.getScheme().equals("STOCK") || uri.getScheme().equals("stock")) {
                    commentry.clear();

                    String[] params = authority.split("&");

                    Map<String, String> param = new HashMap<String, String>();
                    for (String p : params) {
                        // Parts are matched by substring, and the key prefix is stripped with
                        // replace, so "SecurityId=A1" stores "A1".
                        if (p.contains("SecurityId")) {
                            CustomListCache.log(p.replace("SecurityId=", ""));
                            param.put("SecurityId", p.replace("SecurityId=", ""));
                        }
                        if (p.contains("MIC")) {
                            CustomListCache.log(p.replace("MIC=", ""));
                            param.put("MIC", p.replace("MIC=", ""));
                        }
                        if (p.contains("type")) {
                            CustomListCache.log(p.replace("type=", ""));
                            param.put("type", p.replace("type=", ""));
                        }
                    }
                    commentry.add(param);
                    // Index and industry types open the index screen with the parameter list; any
                    // other type, or none, opens the evaluation screen with the security id and
                    // MIC.
                    if (commentry.get(0).get("type") != null && (commentry.get(0).get("type").equals(Constants.StockType.INDEX.getType()) || commentry.get(0).get("type").equals(Constants.StockType.INDUSTRY.getType()))) {
                        EventBus.getDefault().post(new StartBrotherEvent(MarketStockindexFragment.newInstance(commentry.get(0).get("SecurityId"), commentry)));
                    } else {
                        EventBus.getDefault().post(new StartBrotherEvent(Evaluationfragment.newInstance(commentry.get(0).get("SecurityId"), commentry.get(0).get("MIC"), commentry)));
                    }
                } else if (uri.getScheme().equals("INDEX") || uri.getScheme().equals("index")) {

                    commentry.clear();
                    // Index links read only SecurityId, and the index screen receives just the id,
                    // not the list.
                    String[] param = authority.split("&");

                    Map<String, String> params = new HashMap<String, String>();
                    for (String p : param) {
                        if (p.contains("SecurityId")) {
                            CustomListCache.log(p.replace("SecurityId=", ""));
                            params.put("SecurityId", p.replace("SecurityId=", ""));
                        }
                    }
                    commentry.add(params);
                    EventBus.getDefault().post(new StartBrotherEvent(MarketStockindexFragment.newInstance(commentry.get(0).get("SecurityId"))));
                } else if (uri.getScheme().equals("TUTORIAL") || uri.getScheme().equals("tutorial")) {
                    CustomListCache.log(uri.getAuthority());
                    String[] params = authority.split("&");
                    // Any part containing "Id" sets the id, and the last match wins; with no match
                    // the presenter gets an empty id. The WebView is passed along so that
                    // showTutorial can run script in it.
                    String tutorialId = "";
                    for (String p : params) {
                        if (p.contains("Id")) {
                            tutorialId = p.replace("Id=", "");
                        }
                    }
                    mvpPresenter.getTutorial(tutorialId, webView);
                } else if (uri.getScheme().equals("buy") || uri.getScheme().equals("BUY")) {
                    //购买
                    toPurchaseScreen(true);
                } else if (uri.getScheme().equals("EDITOR") || uri.getScheme().equals("editor")) {
                    //评论
                    String[] params = authority.split("&");
                    // Editor links open the commentary editor with the editor id, this fragment's
                    // market id and the weekly-review title; a missing id stays empty.
                    String editorId = "";
                    for (String p : params) {
                        if (p.contains("EditorId")) {
                            editorId = p.replace("EditorId=", "");
                        }
                    }
                    EventBus.getDefault().post(new StartBrotherEvent(CommentaryEditor.newInstance(editorId, MarketId, getResources().getString(R.string.Weekly_Review))));

                } else if (uri.getScheme().equals("FEEDBACK") || uri.getScheme().equals("feedback")) {
                    //反馈
                    startActivity(new Intent(getContext(), FeedbackWebViewActivity.class));
                } else {
                    // Unknown schemes, including http and https, fall through to the WebView's own
                    // loading.
                    return false;
                }

                return true;
            }
        };
        WeeklyDetailsWV.setWebViewClient(webViewClient);
        // The chrome client receives the position alert that showTutorial injects.
        WeeklyDetailsWV.setWebChromeClient(new CommentWebChromeClient());

    }


    @Override
    public void showOutlookAsharesCommentary(String content) {
        if (content != null) {
            String domain = "http://{apiDomain}";

            Log.d(MSConstans.GIF_PARSER_TAG, "showOutlookAsharesCommentary: " + content);
            content = content.replace(domain, RetrofitHelper.getStaticBaseUrl());
            Log.d(MSConstans.GIF_PARSER_TAG, "showOutlookAsharesCommentary: " + content);

            //样式设置
            content = "<style>#container{margin:0!important;}</style>" + content.replace("https://https://site.example//chart", "https://chart-api.example/chart");

            // Compatibility mode lets a secure page load some plain-http resources, such as
            // images.
            WeeklyDetailsWV.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // Using V2_HOST as the base URL makes relative links resolve against that host, which
            // is also the host setCookie set the cookies for.
            WeeklyDetailsWV.loadDataWithBaseURL(RuntimeBuildConfig.V2_HOST, content, "text/html", "utf-8", null);


        } else {

            //如果数据没有，隐藏loading
            relativeLayout_load.setVisibility(View.GONE);
        }

    }

    @Override
    public void showTutorial(String title, String referenceContent, String reurl, String elementId, WebView webView) {
        mReferenceContent = referenceContent;
        Title = title;
        Reurl = reurl;
        int index = Integer.valueOf(elementId);
        String prompt = String.format("(function getPosition(id) {var node = document.getElementById(id);var sPos = node.offsetLeft + \",\"+ node.offsetTop + \",\"+ node.offsetWidth + \",\"+ node.offsetHeight;return sPos; })(%d)", index);
        CustomListCache.log(prompt);
        webView.loadUrl("javascript:alert(" + prompt + ")");

    }

    /**
     * Turns the position alert into a popup instead of a dialog.
     */
    private class CommentWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Only the first two fields are used. For "10,200,50,20" with scale 2.0 and scrollY
            // 100, X is 10 and Y is 200 × 2 − 100 = 300, the element's offset from the visible
            // top.
            if (message != null) {
                String[] split = message.split(",");
                mScrollY = view.getScrollY();
                mLocationX = Integer.valueOf(split[0]);
                mLocationY = (int) (Integer.valueOf(split[1]) * view.getScale()) - mScrollY;

                showPopupWindowWithWebView(mReferenceContent);

            }
            // Confirming the result and returning true releases the page script and stops the
            // default alert dialog from appearing.
            result.confirm();
            return true;

        }
    }

    /**
     * Inflates a popup holding a second WebView with the tutorial HTML and shows it at the stored
     * anchor, converting X from dp to pixels and using Y as it is. Null content still shows the
     * popup, only empty.
     */
    private void showPopupWindowWithWebView(String content) {
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.layout_custom_popup_window_webview, null);
        WebView web_view = (WebView) view.findViewById(R.id.wv_popup_window);
        if (content != null) {

            web_view.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            web_view.getSettings().setJavaScriptEnabled(true);
            // Its finish callback also hides the main screen's loader.
            web_view.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    relativeLayout_load.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    //加载失败时候
                    Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.loading_faild), Toast.LENGTH_SHORT).show();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Passes the request's URL to the string form, so both link callbacks behave
                    // the same.
                    return shouldOverrideUrlLoading(view, request.getUrl().toString());
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // A tapped link is parsed only to reject a malformed URL, which throws. A
                    // valid link closes the popup and opens the stored tutorial link Reurl with
                    // Title, not the URL that was tapped.
                    try {
                        new URI(url);
                    } catch (URISyntaxException e) {
                        Log.w(MSConstans.GIF_PARSER_TAG, "Error converting url.");
                        throw new RuntimeException(e);
                    }
                    if (customerPopupWindow != null) {
                        customerPopupWindow.dismiss();
                    }
                    start(WebViewUrlFragment.newInstance(Reurl, Title));
                    return true;
                }
            });


        }
        customerPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a background set lets a touch outside the
        // popup close it.
        customerPopupWindow.setFocusable(true);
        customerPopupWindow.setOutsideTouchable(true);
        customerPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        customerPopupWindow.showAtLocation(view, Gravity.TOP, SystemUtil.dp2px(mLocationX), mLocationY);

    }

    @OnClick(R.id.market_item1_feedback)
    public void tofeed() {
        startActivity(new Intent(getContext(), FeedbackWebViewActivity.class));
    }

    @OnClick(R.id.free_bt)
    public void tofree() {
        if (SharedPreferenceUtil.getIsLogin()) {
            EventBus.getDefault().post(new StartBrotherEvent(MyInfoPurchaseFragment.newInstance(false))); //跳转到购买页
        } else {
            EventBus.getDefault().post(new StartBrotherEvent(MyInfoLoginFragment.newInstance(false)));
            ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.Please_login));

        }
    }


    @Override
    protected MarketPriceItem1AstockMoreDetailPresenter createPresenter() {
        return new MarketPriceItem1AstockMoreDetailPresenter(this);
    }

    /**
     * Builds the spotlight-post variant; postId also switches the title and allows the free-trial
     * banner.
     */
    public static MarketPriceItem1AstockMoreDetailFragment newInstance(String postId) {

        Bundle args = new Bundle();
        args.putString("postId", postId);
        MarketPriceItem1AstockMoreDetailFragment fragment = new MarketPriceItem1AstockMoreDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
