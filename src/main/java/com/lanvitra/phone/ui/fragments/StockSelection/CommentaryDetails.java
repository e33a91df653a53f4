/*
 * Shows one commentary article in a WebView and turns taps on custom-scheme links inside it into
 * in-app navigation. onCreate reads the two ids from the arguments. onCreateView binds the views,
 * starts the spinner and installs the WebView clients, and onLazyInitView picks which presenter
 * request to make. The presenter answers through the view callbacks, such as
 * showWonPortfolioCommentary for the article HTML. A tutorial link goes through the presenter to
 * showTutorial, which runs a script whose alert CommentWebChromeClient catches to learn the
 * element's position, and that position places a popup with the stored reference content; other
 * screens are opened by posting StartBrotherEvent on the EventBus.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.constant.MSConstans;
import com.lanvitra.net.RetrofitHelper;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.presenter.StockSelection.CommentaryDetailsPresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.phone.ui.activities.FeedbackWebViewActivity;
import com.lanvitra.phone.ui.fragments.MarketPrice.MarketStockindexFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoLoginFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoPurchaseFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.phone.ui.fragments.StockBoard.WebViewUrlFragment;
import com.lanvitra.utils.Constants;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;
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

/**
 * Implements the detail view contract, so the presenter made in createPresenter can push article
 * and tutorial data back to this fragment.
 */
public class CommentaryDetails extends MvpFragment<CommentaryDetailsPresenter>
        implements StockSelectionContract.WonDetailsView {

    @BindView(R.id.commentary_details_wv)
    WebView commentary_details_wv;
    @BindView(R.id.relat_detail_load)
    RelativeLayout relativeLayout_load;
    @BindView(R.id.image_detail_load)
    ImageView image_load;
    @BindView(R.id.free_ann)
    RelativeLayout freeAnn;
    /**
     * Set from the "CommentaryId" argument; together with postId it decides in onLazyInitView
     * which article is requested.
     */
    String WonprofolioId;
    /**
     * Set from the "postId" argument; when non-null it also allows the free banner in
     * initFreeLayout.
     */
    String postId;
    //定义变量、标记位置以及更新的坐标   
    private int mLocationX = 0;
    /**
     * Popup offsets in pixels, written by onJsAlert and read by showPopupWindowWithWebView; Y is
     * relative to the visible top of the page rather than the document.
     */
    private int mLocationY = 0;
    /**
     * WebView scroll offset at the moment of the alert, subtracted so the popup sits where the
     * element currently appears on screen.
     */
    private int mScrollY = 0;
    /**
     * Replaced by each popup shown; the popup's link handler dismisses the current one before
     * navigating.
     */
    PopupWindow customerPopupWindow;
    /**
     * Reference HTML, title and link saved by showTutorial, later read by the popup and by its
     * link handler.
     */
    private String mReferenceContent;
    private String Title;
    private String Reurl;
    /**
     * Parameters of the last stock, list or index link tapped; it is cleared on each tap so it
     * holds one map, and it is handed to the fragment that is opened.
     */
    private List<Map<String, String>> commentry = new ArrayList<>();

    /**
     * Shows the free-access banner only when the market type is "ASHARES" or "HKSHARES", the user
     * has no subscription for that market, and the page was opened with a postId; in every other
     * case the banner keeps the visibility set by the layout.
     */
    private void initFreeLayout() {
        if (SharedPreferenceUtil.getMarketType().equals("ASHARES") && !PurchaseUtil.getInstance().getIsSubscriber("ASHARES") && postId != null) {
            freeAnn.setVisibility(View.VISIBLE);
        }
        if (SharedPreferenceUtil.getMarketType().equals("HKSHARES") && !PurchaseUtil.getInstance().getIsSubscriber("HKSHARES") && postId != null) {
            freeAnn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores both ids under the keys that onCreate reads back; either may be null, and which ones
     * are set selects the request made in onLazyInitView.
     */
    public static CommentaryDetails newInstance(String CommentaryId, String postId) {
        Bundle args = new Bundle();
        args.putString("CommentaryId", CommentaryId);
        args.putString("postId", postId);
        CommentaryDetails fragment = new CommentaryDetails();
        fragment.setArguments(args);
        return fragment;
    }

    // 接收 JS 通过 alert 传回的元素位置
    private class CommentWebChromeClient extends WebChromeClient {

        /**
         * Expects the message "left,top,width,height" produced by the script from showTutorial,
         * and uses only the first two parts. Confirming the result and returning true stops the
         * WebView from showing its own alert dialog and lets the page script continue.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            //对js传递过来的数据做解析  
            if (message != null) {
                String[] b = message.split(",");
                // The scroll is read when the alert arrives because the element's top is measured
                // from the start of the document, not from the visible area.
                mScrollY = view.getScrollY();
                mLocationX = Integer.valueOf(b[0]);
                // The top is multiplied by the scale and the product is cast to int. For
                // example, top 500 with scale 1 and scroll 120 gives Y 380.
                mLocationY = (int) (Integer.valueOf(b[1]) * view.getScale()) - mScrollY;
                showPopupWindowWithWebView(mReferenceContent);
            }
            result.confirm();
            return true;
        }
    }

    /**
     * Supplies the presenter and hands it this fragment as the view it reports back to.
     */
    @Override
    protected CommentaryDetailsPresenter createPresenter() {
        return new CommentaryDetailsPresenter(this);
    }

    /**
     * Enables JavaScript, which both the page and the position script from showTutorial need, and
     * installs the page and chrome clients; it uses the bound WebView, so it must run after
     * binding.
     */
    private void setListener() {
        commentary_details_wv.getSettings().setJavaScriptEnabled(true);//设置支持js脚本
        commentary_details_wv.getSettings().setLoadWithOverviewMode(true);//设置自适应屏幕
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the spinner started in onCreateView once the article has loaded.
                relativeLayout_load.setVisibility(View.GONE);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                // Errors can be reported for sub-resources as well as for the page itself, so a
                // failed stylesheet is only logged while any other failure shows a toast.
                String requestUrl = request.getUrl().toString();
                if (requestUrl.endsWith(".css")) {
                    Log.w("WebViewError", "CSS file failed to load: " + requestUrl);
                } else {
                    Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.loading_faild), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL that cannot be parsed, or one whose scheme matches none of the checks
                // below, returns false so the WebView loads it itself; schemes match only in
                // all-upper or all-lower case.
                URI uri = null;
                try {
                    uri = new URI(url);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                if (uri == null) {
                    return false;
                }
                if (uri.getScheme().equals("STOCK") || uri.getScheme().equals("stock") || uri.getScheme().equals("LIST") || uri.getScheme().equals("list")) {

                    commentry.clear();
                    Map<String, String> mmap = new HashMap<>();
                    String query = uri.getAuthority();
                    String[] p = query.split("&");
                    for (String pairs : p
                    ) {
                        // Keys are matched by substring, and every extracted value is also written
                        // to the debug log.
                        if (pairs.contains("SecurityId")) {
                            CustomListCache.add(pairs.replace("SecurityId=", ""));
                            mmap.put("SecurityId", pairs.replace("SecurityId=", ""));
                        }
                        if (pairs.contains("MIC")) {
                            CustomListCache.add(pairs.replace("MIC=", ""));
                            mmap.put("MIC", pairs.replace("MIC=", ""));
                        }
                        if (pairs.contains("type")) {
                            CustomListCache.add(pairs.replace("type=", ""));
                            mmap.put("type", pairs.replace("type=", ""));
                        }
                    }
                    commentry.add(mmap);
                    // A type equal to the index or industry type opens the index screen; any other
                    // type, or none at all, opens the evaluation screen with SecurityId and MIC.
                    if (commentry.get(0).get("type") != null && (commentry.get(0).get("type").equals(Constants.StockType.INDEX.getType()) || commentry.get(0).get("type").equals(Constants.StockType.INDUSTRY.getType()))) {
                        EventBus.getDefault().post(new StartBrotherEvent(MarketStockindexFragment.newInstance(commentry.get(0).get("SecurityId"), commentry)));

                    } else {
                        EventBus.getDefault().post(new StartBrotherEvent(Evaluationfragment.newInstance(commentry.get(0).get("SecurityId"), commentry.get(0).get("MIC"), commentry)));
                    }
                    return true;
                }
                // Keeps only SecurityId in commentry and consumes the link; no screen is opened
                // for this scheme.
                if (uri.getScheme().equals("INDEX") || uri.getScheme().equals("index")) {
                    commentry.clear();
                    Map<String, String> mmap2 = new HashMap<>();
                    String query = uri.getAuthority();
                    String[] p = query.split("&");
                    for (String pairs : p
                    ) {
                        if (pairs.contains("SecurityId")) {
                            CustomListCache.add(pairs.replace("SecurityId=", ""));
                            mmap2.put("SecurityId", pairs.replace("SecurityId=", ""));
                        }

                    }
                    commentry.add(mmap2);
                    return true;
                }
                // The id is the value of the last pair containing "Id", or empty when no pair
                // does; the WebView is passed to the presenter together with the id.
                if (uri.getScheme().equals("TUTORIAL") || uri.getScheme().equals("tutorial")) {
                    CustomListCache.add(uri.getAuthority());

                    String query = uri.getAuthority();
                    String[] p = query.split("&");
                    String id = "";
                    for (String pairs : p
                    ) {
                        if (pairs.contains("Id")) {
                            id = pairs.replace("Id=", "");
                        }
                    }
                    mvpPresenter.getTutorial(id, view);
                    return true;
                }
                // Opens the purchase screen; the URL's authority is not read.
                if (uri.getScheme().equals("BUY") || uri.getScheme().equals("buy")) {
                    EventBus.getDefault().post(new StartBrotherEvent(MyInfoPurchaseFragment.newInstance(false)));
                    return true;
                }
                // Opens the editor screen with the last EditorId value (empty if absent), the
                // current market type, and the Operation string as its title.
                if (uri.getScheme().equals("EDITOR") || uri.getScheme().equals("editor")) {
                    String EditorId = "";
                    String query = uri.getAuthority();
                    String[] p = query.split("&");
                    for (String pairs : p
                    ) {
                        if (pairs.contains("EditorId")) {
                            EditorId = pairs.replace("EditorId=", "");
                        }
                    }
                    EventBus.getDefault().post(new StartBrotherEvent(CommentaryEditor.newInstance(EditorId, SharedPreferenceUtil.getMarketType(), getResources().getString(R.string.Operation))));

                    return true;
                }

                // Starts a separate activity instead of posting a StartBrotherEvent like the other
                // schemes.
                if (uri.getScheme().equals("FEEDBACK") || uri.getScheme().equals("feedback")) {
                    Intent intent = new Intent(getContext(), FeedbackWebViewActivity.class);
                    startActivity(intent);

                    return true;
                }

                return false;
            }

        };
        commentary_details_wv.setWebViewClient(webViewClient);
        commentary_details_wv.setWebChromeClient(new CommentWebChromeClient());
    }


    /**
     * Reads the ids before the view exists, so initFreeLayout and onLazyInitView can use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            WonprofolioId = args.getString("CommentaryId");
            postId = args.getString("postId");
        }
    }

    /**
     * Binding must come first because the spinner, banner and listener setup below all use the
     * bound fields; the spinner stays visible until a page finishes loading or null content
     * arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.won_commentary_details, container, false);
        ButterKnife.bind(this, rootView);
        Animation animation = AnimationUtils.loadAnimation(_mActivity, R.anim.rotate_anim);
        LinearInterpolator interpolator = new LinearInterpolator();//匀速转动
        animation.setInterpolator(interpolator);
        relativeLayout_load.setVisibility(View.VISIBLE);
        image_load.setAnimation(animation);
        initFreeLayout();
        setListener();
        return rootView;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Exactly one branch runs when at most one id is set; with both ids set no branch matches
        // and nothing is requested.
        if (WonprofolioId != null && postId == null) {
            mvpPresenter.getWonPortfolioCommentary(SharedPreferenceUtil.getMarketType(), WonprofolioId);
        }
        if (WonprofolioId == null && postId != null) {
            mvpPresenter.getAsharesViewSpotlightArticle(postId, "Portfolio");
        }
        if (WonprofolioId == null && postId == null) {
            mvpPresenter.getFocusListArticle();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Stores the tutorial data for the popup, then asks the page for the position of the element
     * whose id is dimensionY. A non-numeric dimensionY makes Integer.valueOf throw. For "12" the
     * script ends in (12), and its "left,top,width,height" result is passed to alert, which
     * CommentWebChromeClient receives.
     */
    @Override
    public void showTutorial(String title, String referenceContent, String Reurl, String
            dimensionY, WebView view) {
        mReferenceContent = referenceContent;
        Title = title;
        this.Reurl = Reurl;

        String ref = String.format("(function getPosition(id) {var node = document.getElementById(id);var sPos = node.offsetLeft + \",\"+ node.offsetTop + \",\"+ node.offsetWidth + \",\"+ node.offsetHeight;return sPos; })(%d)", Integer.valueOf(dimensionY));
        CustomListCache.add(ref);
        view.loadUrl("javascript:alert(" + ref + ")");
    }

    @Override
    public void showWonPortfolioCommentary(String WonContent) {
        if (WonContent != null) {
            String commentaryHtml = "<div class='portfolioCommentary'><style>.portfolioCommentary h4 {position:relative;}a{text-decoration:none;}.portfolioCommentary .currentHoldingsTable thead th:first-child{width:85px!important;padding-right:0!important;}.portfolioCommentary .currentHoldingsTable tbody td:last-child a{width: 100%!important;max-width: 300px!important;}.portfolioCommentary .holdingsNotes h4:before{width:40px}</style>" + WonContent.replace("http://{apiDomain}", RetrofitHelper.getStaticBaseUrl()) + "</div>";
            commentary_details_wv.loadData(commentaryHtml, "text/html; charset=UTF-8", null);//这种写法可以正确解码
        } else {
            relativeLayout_load.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a new popup that holds a WebView with the reference HTML and shows it at mLocationX,
     * mLocationY; with null content the popup is still shown, with no page loaded.
     */
    private void showPopupWindowWithWebView(String referenceContent) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_custom_popup_window_webview, null);
        WebView webView = (WebView) view.findViewById(R.id.wv_popup_window);
        if (referenceContent != null) {

            webView.loadData(referenceContent, "text/html; charset=UTF-8", null);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Hides the main spinner as well, which may already be hidden.
                    relativeLayout_load.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                    String requestUrl = request.getUrl().toString();
                    if (requestUrl.endsWith(".css")) {
                        Log.w("WebViewError", "CSS file failed to load: " + requestUrl);
                    } else {
                        Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.loading_faild), Toast.LENGTH_SHORT).show();
                    }
                }

                // Routes the request-based callback to the String version below so both paths
                // behave the same.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return shouldOverrideUrlLoading(view, request.getUrl().toString());
                }

                // Any link tapped in the popup closes it and opens the stored Reurl with Title,
                // whatever the tapped URL was.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    URI uri = null;
                    try {
                        uri = new URI(url);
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

        // Wrap-content sizing makes the popup follow the size of its inflated layout.
        customerPopupWindow = new PopupWindow(view,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);//需要指定宽度和高度


        customerPopupWindow.setFocusable(true);//设置可以获取触摸焦点
        customerPopupWindow.setOutsideTouchable(true);//设置可触摸

        // Focusable and outside-touchable, together with a background drawable, let a touch
        // outside close the popup; older platform versions ignore outside touches when no
        // background is set.
        customerPopupWindow.setBackgroundDrawable(new BitmapDrawable());//设置背景
        customerPopupWindow.showAtLocation(view, Gravity.TOP, mLocationX, mLocationY); //设置layout在popupwindow中显示的位置
    }

    /**
     * Bound to the free banner's button: a logged-in user goes to the purchase screen, anyone else
     * goes to login and sees a prompt toast.
     */
    @OnClick(R.id.free_bt)
    public void tofree() {

        if (SharedPreferenceUtil.getIsLogin()) {
            EventBus.getDefault().post(new StartBrotherEvent(MyInfoPurchaseFragment.newInstance(false)));
        } else {
            EventBus.getDefault().post(new StartBrotherEvent(MyInfoLoginFragment.newInstance(false)));
            ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.Please_login));

        }
    }

}
