/*
 * Holds the close-click handler and the file-chooser handler for a feedback web view; both start
 * null until the view assigns them.
 */
package com.lanvitra.phone.ui.viewModels;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.lifecycle.ViewModel;

public class FeedbackWebViewViewModel extends ViewModel {
    public FeedbackWebViewViewModel.ClickListener clickListener = null;
    public FeedbackWebViewViewModel.ShowFileChooserListener showFileChooserListener = null;

    public FeedbackWebViewViewModel() {
    }

    /**
     * Matches the signature of WebChromeClient.onShowFileChooser, so a chrome client can forward
     * file requests to whoever implements it.
     */
    public interface ShowFileChooserListener {
        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }

    public interface ClickListener {
        void clickCloseListener();
    }
}
