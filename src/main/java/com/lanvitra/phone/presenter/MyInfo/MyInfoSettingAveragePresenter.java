/*
 * Attaches its MyInfoSettingAverageContract view when built; calling getSetting sends no request
 * and changes no state.
 */
package com.lanvitra.phone.presenter.MyInfo;

import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MyInfoSettingAverageContract;

public class MyInfoSettingAveragePresenter extends BasePresenter<MyInfoSettingAverageContract.View> implements MyInfoSettingAverageContract.Presenter {
    public MyInfoSettingAveragePresenter(MyInfoSettingAverageContract.View view) {
        attachView(view);
    }

    @Override
    public void getSetting() {
    }
}
