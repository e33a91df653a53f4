/*
 * Shows the user's invitation code alongside a language-specific invite web page. The page URL is
 * chosen from the app language when the view is built. The code itself is requested from the
 * presenter each time the fragment becomes visible and arrives through showInviteCode or
 * showGetInviteCodeError. The buttons go back, open MyInfoInviteFragment through EventBus, or copy
 * the displayed code to the clipboard, and the ButterKnife binding is kept in unbinder and
 * released in onDestroyView.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvitra.constant.MSConstans;
import com.lanvitra.net.RetrofitHelper;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.presenter.MyInfo.MyInfoInviteCodePresenter;
import com.lanvitra.phone.presenter.contract.MyInfoContract;
import com.lanvitra.utils.ToastUtils;

import hk.lanvitra.androidapp.R;

import org.greenrobot.eventbus.EventBus;

public class MyInfoInviteCodeFragment extends MvpFragment<MyInfoInviteCodePresenter> implements MyInfoContract.MyInfoInviteCodeView {
    @BindView(R.id.my_info_invite_code_back)
    RelativeLayout myInfoInviteCodeBack;
    @BindView(R.id.my_info_invite_code_mine)
    TextView myInfoInviteCodeMine;
    @BindView(R.id.invite_code_name)
    TextView inviteCodeName;
    @BindView(R.id.invite_code)
    TextView inviteCode;
    @BindView(R.id.invite_code_copy)
    TextView inviteCodeCopy;
    @BindView(R.id.invite_webview)
    WebView webview;

    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView needs it to clear the view
     * fields, so the two must stay paired.
     */
    Unbinder unbinder;

    public static MyInfoInviteCodeFragment newInstance() {
        return new MyInfoInviteCodeFragment();
    }

    @Override
    protected MyInfoInviteCodePresenter createPresenter() {
        return new MyInfoInviteCodePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_info_invite_code, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Loads immediately with default caching, so the page may come from cache while the cached
        // copy is still valid.
        webview.loadUrl(getLoadInviteUrl());

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // Returning true consumes long presses, so the WebView shows no text selection or context
        // menu for them.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Refetched on every visit with the current access key; a successful reply overwrites the
        // code shown.
        mvpPresenter.getInvitationCode(mApp.getmAccessKey());
    }

    @Override
    public void showInviteCode(String code) {
        this.inviteCode.setText(code);
    }

    @Override
    public void showGetInviteCodeError(String message) {
        ToastUtils.showLongToastSafe(message);
    }

    /**
     * Appends a per-language page path to the static base URL. zh_HK, en and zh_CN each have their
     * own page, and any other language gets the zh_HK page.
     */
    private String getLoadInviteUrl() {
        String lang = mApp.getLang();
        switch (lang){
            case "zh_HK":
                 return RetrofitHelper.getStaticBaseUrl() + MSConstans.MY_INFO_INVITE_ZH_HK;
            case "en":
                return RetrofitHelper.getStaticBaseUrl() + MSConstans.MY_INFO_INVITE_EN;

            case "zh_CN":
                return RetrofitHelper.getStaticBaseUrl() + MSConstans.MY_INFO_INVITE_ZH_CN;
            default:
                return RetrofitHelper.getStaticBaseUrl() + MSConstans.MY_INFO_INVITE_ZH_HK;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.my_info_invite_code_back)
    public void onMyInfoInviteCodeBackClicked() {
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.my_info_invite_code_mine)
    public void onMyInfoInviteCodeMineClicked() {
        EventBus.getDefault().post(new StartBrotherEvent(MyInfoInviteFragment.newInstance()));
    }

    @OnClick(R.id.invite_code_copy)
    public void onInviteCodeCopy() {
        // Copies the trimmed code text. While that text is still empty, for example before the
        // presenter replies, nothing is copied and no toast appears.
        final ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        String text = inviteCode.getText().toString().trim();
        String name = "mschina_invite_code";
        if (!TextUtils.isEmpty(text)){
            cmb.setPrimaryClip(ClipData.newPlainText(name,text));
            ToastUtils.showLongToast(R.string.Succeeded);
        }


    }
}
