/*
 * Holds two listener slots, null until the host assigns them, for a stock filter web view: count
 * and membership updates, and a close click.
 */
package com.lanvitra.phone.ui.viewModels;

import androidx.lifecycle.ViewModel;

public class StockFilterWebViewViewModel extends ViewModel {

    public StockFilterCallback stockFilterCallback = null;
    public ClickListener clickListener = null;
    public interface StockFilterCallback {
         void updateTopNum(String numString);
        void openMemberShip();
    }
    public interface ClickListener {
        void clickCloseListener();
    }


}
