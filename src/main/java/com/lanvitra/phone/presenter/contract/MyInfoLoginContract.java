/*
 * Declares the login presenter and view for sign-in by mobile number or email, registration,
 * sending and verifying an email code, purchase lookup and phone area codes. Unlike
 * MyInfoContract's main view, showUserPurchases here receives a PurchaseModel rather than a list
 * of string maps.
 */
package com.lanvitra.phone.presenter.contract;

import com.lanvitra.models.PurchaseModel;
import com.lanvitra.phone.base.BaseView;

import java.util.List;
import java.util.Map;

public interface MyInfoLoginContract {
    interface Presenter extends com.lanvitra.phone.base.Presenter<View> {
        /**
         * Callers pass either mobileNumber or email and leave the other null.
         */
        void Login(String mobileNumber, String email, String password, String loginAccount);

        void register(String email, String password, String lang, String userName );

        void sendVerifyCode(String email, String lang);

        void codeVerify(String verifyCode, String verifyId);

        void getUserPurchases();

        void getPhoneAreaCodes(String registerOrLogin);
    }

    interface View extends BaseView {
        void showVerifyres(String msg);

        void showVerEmailCode();

        void finishView();

        void toLogin();

        void notifyNeedRefreshPage();

        void showUserPurchases(PurchaseModel model);

        /**
         * The area code list arrives with a separate ipCode string, whereas the reset password
         * view's showPhoneAreaCodes gets the list alone.
         */
        void showPhoneAreaCodes(List<Map<String, String>> phoneAreaCodeList, String ipCode);

        void hideGoogleLoginLoading();
    }
}
