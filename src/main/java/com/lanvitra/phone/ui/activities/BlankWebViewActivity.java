/*
 * Hosts one BlankWebViewFragment in R.id.frame_layout and hands it the "url" Intent extra through
 * a BlankWebViewViewModel obtained for this activity. onCreate inflates the binding, makes sure
 * the container holds the fragment, reads the extra, gets the view model, installs the click
 * callbacks, and then copies the URL into it. The activity's part of the sharing is writing
 * urlString and clickListener onto that view model.
 */
package com.lanvitra.phone.ui.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.binding.BlankWebViewBinding;

import com.lanvitra.phone.base.BaseActivity;
import com.lanvitra.phone.ui.fragments.MyInfo.BlankWebViewFragment;
import com.lanvitra.phone.ui.viewModels.BlankWebViewViewModel;

import hk.lanvitra.androidapp.R;

/// 空白的網頁 Activity
public class BlankWebViewActivity extends BaseActivity {

    // Static Fields ------------------------------------------------------------------------------------------------------------------------------
    final static String TAG = "FeedbackWebViewActivity";

    // Fields -------------------------------------------------------------------------------------------------------------------------------------
    private BlankWebViewViewModel viewModel;
    private FragmentManager fragmentManager;
    private BlankWebViewBinding binding;
    private BlankWebViewFragment blankWebViewFragment;
    /**
     * Null when the launching Intent has no "url" extra.
     */
    private String urlString;
    // Methods ------------------------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = BlankWebViewBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        // commit() is asynchronous, so the fragment is attached only after onCreate returns; a
        // fragment is added only when none was restored into the container.
        this.initFragment();
        // Intent parameters
        this.getIntentParameters();
        // View Model
        this.viewModel = new ViewModelProvider(this).get(BlankWebViewViewModel.class);
        // Both calls write to viewModel, so they must come after it is obtained; earlier,
        // viewModel would still be null and they would throw NullPointerException.
        this.setupEvents();
        this.setupURLToLoad();
    }

    /// 設定要 Load 的網址
    private void setupURLToLoad() {
        // With no extra, viewModel.urlString keeps whatever value it already held.
        if (this.urlString == null) return;
        // Assign to the View Model
        this.viewModel.urlString = this.urlString;
    }

    /// 取Intent傳進來的資訊
    private void getIntentParameters() {
        // 取Intent傳進來的資訊
        this.urlString = getIntent().getStringExtra("url");
    }

    /// 設置各種事件
    private void setupEvents() {
        // Assigned on every onCreate, so after recreation the view model's listener points at the
        // current activity instance rather than the destroyed one.
        this.viewModel.clickListener = new BlankWebViewViewModel.ClickListener() {
            @Override
            public void clickBackButtonListener() {
                // The back button just closes this screen.
                finish();
            }

            @Override
            public void clickSaveButtonListener() {
            }
        };
    }

    /// 初始化Fragment
    private void initFragment(){
        this.fragmentManager = getSupportFragmentManager();
        // After a configuration change the FragmentManager has already restored the earlier
        // fragment into frame_layout, so it is reused instead of stacking a second copy; when the
        // container is empty, findFragmentById returns null and instanceof is false.
        if (this.fragmentManager.findFragmentById(R.id.frame_layout) instanceof BlankWebViewFragment) {
            this.blankWebViewFragment = (BlankWebViewFragment) this.fragmentManager.findFragmentById(R.id.frame_layout);
            return;
        }
        this.blankWebViewFragment = new BlankWebViewFragment();
        this.fragmentManager.beginTransaction().add(R.id.frame_layout, this.blankWebViewFragment).commit();
    }
}
