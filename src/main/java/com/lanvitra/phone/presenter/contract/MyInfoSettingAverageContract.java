/*
 * Declares a presenter with a single getSetting call and a view that adds nothing to BaseView.
 */
package com.lanvitra.phone.presenter.contract;

import com.lanvitra.phone.base.BaseView;

public interface MyInfoSettingAverageContract {
    interface Presenter extends com.lanvitra.phone.base.Presenter<View> {
        void getSetting();

    }

    interface View extends BaseView {

    }
}
