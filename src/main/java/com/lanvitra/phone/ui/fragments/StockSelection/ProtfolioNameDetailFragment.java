/*
 * Shows a titled WebView page with a spinning loading overlay that hides when the page finishes.
 * newInstance stores content, title and market id; onCreate reads them; onCreateView binds views,
 * starts the spinner and calls initView. initView either loads a strategy-description URL chosen
 * by app language (only when the title equals the Top 33 string and the market is "ASHARES") or
 * renders the content string as HTML. Long presses on the WebView are swallowed, and the back
 * control delegates to the host activity.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.MSApplication;
import com.lanvitra.constant.MSConstans;
import com.lanvitra.net.RetrofitHelper;
import com.lanvitra.phone.base.BaseFragment;

import hk.lanvitra.androidapp.R;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class ProtfolioNameDetailFragment extends BaseFragment {

    @BindView(R.id.webview_url)
    WebView webview_url;

    @BindView(R.id.webview_title)
    TextView webview_title;

    @BindView(R.id.webview_back)
    RelativeLayout webview_back;

    @BindView(R.id.image_load)
    ImageView image_load;

    @BindView(R.id.relat_load)
    RelativeLayout relativeLayout_load;

    /**
     * Start as "", but onCreate replaces them with whatever the arguments hold, which may be null.
     */
    String content = "", title = "", marketID = "";

    /**
     * Picks the description page by app language and appends it to the static base URL. For
     * example "en" gives base + QUAN_STRATEGY_DESC_EN, and any unlisted language such as "fr"
     * falls to the zh_HK page.
     */
    private String getLoadPortfolioDetailUrl() {
        // Every switch branch reassigns this, so the "" is never returned.
        String url = "";
        switch (MSApplication.getInstance().getLang()) {
            case "zh_HK":
                url = RetrofitHelper.getStaticBaseUrl() + MSConstans.QUAN_STRATEGY_DESC_ZH_HK;
                break;
            case "zh_CN":
                url = RetrofitHelper.getStaticBaseUrl() + MSConstans.QUAN_STRATEGY_DESC_ZH_CN;
                break;
            case "en":
                url = RetrofitHelper.getStaticBaseUrl() + MSConstans.QUAN_STRATEGY_DESC_EN;
                break;
            default:  //  默認設為繁體
                url = RetrofitHelper.getStaticBaseUrl() + MSConstans.QUAN_STRATEGY_DESC_ZH_HK;
        }
        return url;
    }

    /**
     * content is stored under "url", but outside the Top 33 / ASHARES case it is rendered as HTML
     * text, not fetched.
     */
    public static ProtfolioNameDetailFragment newInstance(String content, String title, String marketID) {
        Bundle args = new Bundle();
        args.putString("url", content);
        args.putString("title", title);
        args.putString("market_id", marketID);
        ProtfolioNameDetailFragment fragment = new ProtfolioNameDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void initView() {
        // JavaScript and DOM storage are switched on before anything is loaded.
        WebSettings webSettings = webview_url.getSettings();
        //  设置允许JS访问
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        //  如果是 Top33 且市場為 ASHARES 才加載 URL，否則加載 HTML 內容
        if (title.equals(getString(R.string.Top_33)) && "ASHARES".equals(marketID)) {
            // The URL path ignores content entirely; only the title and market decide it.
            webview_url.loadUrl(getLoadPortfolioDetailUrl());
        }else{
            // A null base URL and explicit UTF-8 let the HTML string render as given, including
            // Chinese text.
            webview_url.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }

        webview_url.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView follow links itself instead of handing them to
                // another app.
                return false;
            }

            // Errors do nothing here, so the overlay is hidden only by onPageFinished.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Hides the loading overlay that onCreateView made visible.
                relativeLayout_load.setVisibility(View.GONE);
            }
        });

        //    长按监听  lambda表达式
        webview_url.setOnLongClickListener(view -> {
            // Returning true consumes the long press, so the WebView's default long-press handling
            // does not run.
            return true;
        });

        // The title is shown as-is, including when it is the Top 33 string used in the check
        // above.
        webview_title.setText(title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes arguments were set, as newInstance does.
        Bundle arg = getArguments();
        content = arg.getString("url");
        title = arg.getString("title");
        marketID = arg.getString("market_id");


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webviewurl, container, false);
        ButterKnife.bind(this, view);


        // Loads the rotate animation from resources and gives it a linear interpolator so the
        // spinner turns at a constant speed.
        Animation operatingAnim = AnimationUtils.loadAnimation(_mActivity, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        // Shows the overlay before initView starts loading, so it covers the page until
        // onPageFinished.
        relativeLayout_load.setVisibility(View.VISIBLE);
        //    启动动画
        image_load.setAnimation(operatingAnim);
        // Runs here, after binding, because initView uses the bound WebView and title views.
        initView();
        return view;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Uses the Fragmentation library's horizontal slide for this fragment's transitions.
        return new DefaultHorizontalAnimator();
    }

    @OnClick(R.id.webview_back)
    public void toBack() {
        // Back is handed to the host activity.
        _mActivity.onBackPressed();
    }

    @Override
    public void onPause() {
        // No extra work on pause; the WebView is not paused here.
        super.onPause();

    }

}
