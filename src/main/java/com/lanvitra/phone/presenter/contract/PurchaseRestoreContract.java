/*
 * Declares a restore purchase presenter with one method and a view that reports either success, or
 * failure with a msg and a type string.
 */
package com.lanvitra.phone.presenter.contract;

import com.lanvitra.phone.base.BaseView;

public interface PurchaseRestoreContract {
    interface Presenter extends com.lanvitra.phone.base.Presenter<View> {
        void restorePurchase();

    }

    interface View extends BaseView {
        void showRestorePurchaseSuccess();

        void showRestorePurchaseFail(String msg,String type);
    }
}
