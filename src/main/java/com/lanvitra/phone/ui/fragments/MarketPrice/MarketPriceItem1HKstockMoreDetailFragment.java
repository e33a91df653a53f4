/*
 * Shows one commentary in a WebView. newInstance stores the commentary id in the arguments under
 * "CommentaryId", and onCreate reads it back. onLazyInitView then asks the presenter for that
 * commentary with the market code "HKSHARES". showOutlookHKsharesCommentary is the view method
 * that receives HTML, sets up the WebView and loads it. Two click handlers, wired by the companion
 * binding class, open the feedback screen or go back.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.MarketPrice.MarketPriceItem1HKsharesMoreDetailPresenter;
import com.lanvitra.phone.presenter.contract.MarketPriceItem1MoreContract;
import com.lanvitra.phone.ui.activities.FeedbackWebViewActivity;

import hk.lanvitra.androidapp.R;

import cache.CustomListCache;

public class MarketPriceItem1HKstockMoreDetailFragment extends MvpFragment<MarketPriceItem1HKsharesMoreDetailPresenter> implements MarketPriceItem1MoreContract.HKsharesDetailView {

    @BindView(R.id.weekly_details_wv)
    WebView WeeklyDetailsWV;
    @BindView(R.id.market_item1_weekstock_detail_title)
    TextView mTextView;
    private String mCommenraryId;
    /**
     * The id travels in the arguments Bundle, which Android restores when the fragment is
     * recreated. onCreate reads it with the same "CommentaryId" key, so the two keys must stay
     * equal.
     */
    public static MarketPriceItem1HKstockMoreDetailFragment newInstance(String commenraryid) {
        Bundle args = new Bundle();
        args.putString("CommentaryId", commenraryid);
        MarketPriceItem1HKstockMoreDetailFragment fragment = new MarketPriceItem1HKstockMoreDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @OnClick(R.id.market_item1_feedback)
    public void goToFeedBack() {
        startActivity(new Intent(getContext(), FeedbackWebViewActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, mCommenraryId stays null and that null is what onLazyInitView passes
        // to the presenter.
        if (bundle != null) {
            mCommenraryId = bundle.getString("CommentaryId");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weekly_details, container, false);
        ButterKnife.bind(this, view);
        // The title is always the fixed weekly-review string, whatever commentary is shown.
        mTextView.setText(_mActivity.getResources().getString(R.string.Weekly_Review));
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // This runs after onCreate, so the id read from the arguments is already in place when the
        // request is made.
        mvpPresenter.getOutlookHKsharesCommentary
                (mCommenraryId, "HKSHARES");
    }
    @OnClick(R.id.market_item1_detail_back)
    public void back() {
        _mActivity.onBackPressed();
    }
    @Override
    public void showOutlookHKsharesCommentary(String content) {


        // The settings and the client are applied on every call, before loading. A repeated call
        // replaces the client rather than adding a second one.
        WebSettings mWebSettings = WeeklyDetailsWV.getSettings();

        mWebSettings.setDomStorageEnabled(true);

        mWebSettings.setJavaScriptEnabled(true);

        WeeklyDetailsWV.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView follow tapped links itself instead of handing
                // them to another app.
                return false;
            }

            //WebView加载页面结束
            @Override
            public void onPageFinished(WebView view, String url) {
                CustomListCache.log("...................");
            }

            /**
             * 当加载页面失败调用
             * @param webView
             * @param webResourceRequest
             * @param webResourceError
             */
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // This callback also fires for failed sub-resources, not only the main page, so
                // one missing image can show the loading-failed toast.
                Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.loading_faild), Toast.LENGTH_SHORT).show();
            }
        });

        // The HTML is decoded as UTF-8 and loaded as raw data, so it is not read as a URL.
        WeeklyDetailsWV.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);


    }

    @Override
    protected MarketPriceItem1HKsharesMoreDetailPresenter createPresenter() {
        // The presenter is given this fragment as its view, so its results come back through
        // showOutlookHKsharesCommentary.
        return new MarketPriceItem1HKsharesMoreDetailPresenter(this);
    }
}
