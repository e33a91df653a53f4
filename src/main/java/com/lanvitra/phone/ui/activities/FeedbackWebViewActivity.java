/*
 * Hosts FeedbackWebViewFragment and lets a web page's file input open the system picker. The view
 * model carries two callbacks set here: clickListener closes the activity and
 * showFileChooserListener starts the picker. A pick request's callback is stored in uploadMessage
 * and the picker is launched through activityResultLauncher. The launcher's result callback then
 * passes the parsed Uris back and clears uploadMessage, so at most one request is pending at a
 * time. registerForActivityResult runs from onCreate, before the activity is started, as the
 * Activity Result API requires.
 */
package com.lanvitra.phone.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.binding.FeedbackWebViewBinding;

import com.lanvitra.phone.base.BaseActivity;
import com.lanvitra.phone.ui.fragments.MyInfo.FeedbackWebViewFragment;
import com.lanvitra.phone.ui.viewModels.FeedbackWebViewViewModel;

import hk.lanvitra.androidapp.R;

/// 意見領域網頁 Activity
public class FeedbackWebViewActivity extends BaseActivity {

    // Static Fields ------------------------------------------------------------------------------------------------------------------------------
    final static String TAG = "FeedbackWebViewActivity";

    // Fields -------------------------------------------------------------------------------------------------------------------------------------
    private FeedbackWebViewViewModel viewModel;
    private FragmentManager fragmentManager;
    private FeedbackWebViewBinding binding;
    private FeedbackWebViewFragment feedbackWebViewFragment;
    // Activity result launcher
    private ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Callback of the one outstanding file-chooser request, or null when none is pending; the code
     * answers each stored callback once and then clears it.
     */
    public ValueCallback<Uri[]> uploadMessage;

    // Methods ------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = FeedbackWebViewBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        // View Model
        this.viewModel = new ViewModelProvider(this).get(FeedbackWebViewViewModel.class);
        this.initFragment();
        this.setupEvents();
    }

    /// 初始化Fragement
    private void initFragment() {
        this.fragmentManager = getSupportFragmentManager();
        this.feedbackWebViewFragment = (FeedbackWebViewFragment) this.fragmentManager.findFragmentById(R.id.frame_layout);
        // Null on first launch; after recreation the restored fragment is returned, and the cast
        // above assumes whatever sits in frame_layout is of this type.
        if (this.feedbackWebViewFragment == null) {
            this.feedbackWebViewFragment = new FeedbackWebViewFragment();
            this.fragmentManager.beginTransaction().add(R.id.frame_layout, this.feedbackWebViewFragment).commit();
        }
    }

    /// 設置各種事件
    private void setupEvents() {
        // Activity result launcher
        this.activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Result
                        if (uploadMessage != null) {
                            // Every result answers the request: a cancelled chooser gives null,
                            // which tells the page that no file was picked.
                            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.getResultCode(), result.getData()));
                            // Cleared so that a later request does not answer a callback that has
                            // already been completed.
                            uploadMessage = null;
                        }
                    }
                });
        // Click Listener
        this.viewModel.clickListener = new FeedbackWebViewViewModel.ClickListener() {
            @Override
            public void clickCloseListener() {
                // Close simply finishes the activity.
                finish();
            }
        };
        // 展示文件選擇器Listener
        this.viewModel.showFileChooserListener = new FeedbackWebViewViewModel.ShowFileChooserListener() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Cancel a pending request before starting a new one
                if (uploadMessage != null) {
                    // Passing null ends the earlier request as "nothing chosen" before its
                    // callback is overwritten, so that callback is not left unanswered.
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                // Stored before launching, because the result arrives later in the launcher's
                // callback, which reads this field.
                uploadMessage = filePathCallback;
                // Intent for the file chooser
                Intent intent = fileChooserParams.createIntent();
                // Try to call file chooser
                try {
                    // Throws ActivityNotFoundException when no installed app can handle the
                    // chooser Intent.
                    activityResultLauncher.launch(intent);
                } catch (ActivityNotFoundException e) {
                    // Log
                    Log.d(TAG, e.getLocalizedMessage());
                    // The callback is dropped without being invoked, because returning false tells
                    // WebView that filePathCallback will not be called.
                    uploadMessage = null;
                    return false;
                }

                // Returning true tells WebView that filePathCallback will be invoked later, from
                // the launcher's result callback.
                return true;
            }
        };
    }
}
