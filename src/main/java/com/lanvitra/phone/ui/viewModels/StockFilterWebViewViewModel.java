package com.lanvitra.phone.ui.viewModels;

import androidx.lifecycle.v0_2;

/**
 * Holds only callback slots. The hosting screen assigns them, and both start null.
 */
public class StockFilterWebViewViewModel extends v0_2 {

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
