/*
 * Shows a help menu whose rows open other screens by posting a StartBrotherEvent, carrying the
 * target fragment, on the default EventBus; a subscriber elsewhere does the actual navigation.
 * onCreateView inflates the layout, binds views through ButterKnife, then shows or hides the
 * canslim_soft row. The click handlers are attached by the binding, so they respond only after
 * that bind call. The back row defers to the activity's back handling, the chat row picks a page
 * by language, and the other two rows open MyZFXFAboutFragment or MyInfoHandbookFragment.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.MSApplication;
import com.lanvitra.RuntimeBuildConfig;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.fragments.StockBoard.WebViewUrlFragment;

import hk.lanvitra.androidapp.R;

import org.greenrobot.eventbus.EventBus;

public class MyInfoSettingHelpFragment extends BaseFragment {

    @BindView(R.id.canslim_soft)
    RelativeLayout canslim_soft;
    /**
     * Application singleton captured when the fragment object is built; toChat reads the language
     * from it at click time.
     */
    public MSApplication mApp = MSApplication.getInstance();

    /**
     * Builds the fragment with an empty argument Bundle; nothing is read from it in this class.
     */
    public static MyInfoSettingHelpFragment newInstance() {
        Bundle args = new Bundle();
        MyInfoSettingHelpFragment fragment = new MyInfoSettingHelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_setting_help, container, false);
        // Must run after inflate and before canslim_soft is touched, since it fills that field and
        // attaches every click handler below.
        ButterKnife.bind(this, view);
        // The canslim_soft row shows only when getVersions() equals "com.lanvitra.zfxf"
        // exactly. Any other value hides it with GONE, so it takes no layout space.
        if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            canslim_soft.setVisibility(View.VISIBLE);
        } else {
            canslim_soft.setVisibility(View.GONE);
        }

        return view;
    }


    @OnClick(R.id.my_info_setting_back)
    public void back() {
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.canslim_soft)
    public void toSoft() {
        // Passes the localized Help string to the new screen.
        EventBus.getDefault().post(new StartBrotherEvent(MyZFXFAboutFragment.newInstance(_mActivity.getResources().getString(R.string.Help))));
    }

    @OnClick(R.id.chat_introduce)
    public void toChat() {

        // Chooses a page by exact language code: "en" gives STATIC_HOST +
        // "overview/chart-overview", "zh_CN" the -s path with lang=zh-hans, and "zh_HK" the -t
        // path with lang=zh-hant. Any other code, such as "fr", matches no branch, and the click
        // does nothing.
        if (mApp.getLang().equals("en")) {
            EventBus.getDefault().post(new StartBrotherEvent(WebViewUrlFragment.newInstance(RuntimeBuildConfig.STATIC_HOST + "overview/chart-overview",_mActivity.getResources().getString(R.string.Help))));

        } else if (mApp.getLang().equals("zh_CN")) {
            EventBus.getDefault().post(new StartBrotherEvent(WebViewUrlFragment.newInstance(RuntimeBuildConfig.STATIC_HOST + "overview/chart-overview-s/?lang=zh-hans",_mActivity.getResources().getString(R.string.Help))));

        } else if (mApp.getLang().equals("zh_HK")) {
            EventBus.getDefault().post(new StartBrotherEvent(WebViewUrlFragment.newInstance(RuntimeBuildConfig.STATIC_HOST + "overview/chart-overview-t/?lang=zh-hant",_mActivity.getResources().getString(R.string.Help))));

        }
    }

    @OnClick(R.id.canslim_introduce)
    public void toCanslim() {
        EventBus.getDefault().post(new StartBrotherEvent(MyInfoHandbookFragment.newInstance()));

    }


}
