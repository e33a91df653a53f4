/*
 * Declares the password reset presenter and view for verifying a code, loading phone area codes,
 * sending a code by phone or email, and resetting the password.
 */
package com.lanvitra.phone.presenter.contract;

import com.lanvitra.phone.base.BaseView;

import java.util.List;
import java.util.Map;

public interface MyInfoForgetPassWordContract {
    interface Presenter extends com.lanvitra.phone.base.Presenter<View> {
        void getForgetVerify(String verifyCode);

          void getPhoneAreaCodes();

        /**
         * isEmail is a boxed Boolean here and in resetPassWord, so it can be null.
         */
        void sendVerifyCode(String phone, Boolean isEmail);


        void resetPassWord(String account, String password, Boolean isEmail);
    }

    interface View extends BaseView {
        void showVerifyres(String msg);

        void showVerPhoneCode();

        void showVerEmailCode();
        void finishView();

        void showPhoneAreaCodes(List<Map<String, String>> phoneAreaCodeList);
    }
}
