/*
 * Holds the URL and the back and save click handlers for a blank web view screen; urlString starts
 * empty and the listener null.
 */
package com.lanvitra.phone.ui.viewModels;

import androidx.lifecycle.ViewModel;

public class BlankWebViewViewModel extends ViewModel {
    public String urlString = "";
    public BlankWebViewViewModel.ClickListener clickListener = null;

    public BlankWebViewViewModel() {
    }

    public interface ClickListener {
        void clickBackButtonListener();
        void clickSaveButtonListener();
    }
}
