/*
 * Gathers the account area's contracts. A main presenter and view cover version check, login
 * state, info, logout, purchases and notification stats. Further pairs cover notification history,
 * portfolio, invitation records and codes, invitations with bank account details, feedback and
 * purchases. Each presenter is bound to its view through the base Presenter's type parameter and
 * returns void from every method, so the views' show callbacks are the declared path for results.
 */
package com.lanvitra.phone.presenter.contract;

import com.lanvitra.models.BankAccountModel;
import com.lanvitra.models.CommonModel;
import com.lanvitra.models.DataItem;
import com.lanvitra.models.NewPurchaseModel;
import com.lanvitra.models.Notification;
import com.lanvitra.phone.adapter.MySection;
import com.lanvitra.phone.base.BaseView;

import java.util.List;
import java.util.Map;

public interface MyInfoContract {
    interface Presenter extends com.lanvitra.phone.base.Presenter<View> {
        void getVersionCheck();

        void getIsLogin();

        void getInfo();

        void postLogout();

        void getUserPurchases();

        void getNotificationBPHistoryStats();
    }

    interface View extends BaseView {
        void showVersionCheck(String version, String downloadUrl, String iosversion);

        void showIsLogin(boolean isLogin);

        void showInfo(String info);

        void showquit();

        void showUserPurchases(List<Map<String, String>> userPurchaseInfoList);

        /**
         * Has the same name and empty signature as
         * PurchaseRestoreContract.View.showRestorePurchaseSuccess, so one class can implement both
         * views with a single method.
         */
        void showRestorePurchaseSuccess();

        void showNotificationBPHistoryStats(String notificationBpuyPointHistoryNew);
    }

    interface MyInfoBuyPointPresenter extends com.lanvitra.phone.base.Presenter<MyInfoBuyPointView> {
        void getNotificationHistory(int page, String channel);

        void postNotificationDelete(String historyId);

        void postNotificationClear();

        void postNotificationMarkRead(String historyId);
    }

    interface MyInfoBuyPointView extends BaseView {
        /**
         * Receives both the MySection rows and the raw Notification.DataItem list, together with
         * isLoadMore.
         */
        void showNotificationBuyPointHistory(List<MySection> mySectionList, boolean isLoadMore, List<Notification.DataItem> rawData);

        void showClearSuccess();

        void showErr();
    }

    interface MyInfoPortfolioPresenter extends com.lanvitra.phone.base.Presenter<MyInfoPortfolioView> {
        void getCustomAll();
    }

    interface MyInfoPortfolioView extends BaseView {
        /**
         * This is com.lanvitra.models.DataItem, which is a different type from the nested
         * Notification.DataItem used above.
         */
        void showCustomAll(List<DataItem> customInfo);
    }

    interface MyInfoInviteRecordPresenter extends com.lanvitra.phone.base.Presenter<MyInfoInviteRecordView> {
        void getInvitations(String userId);
    }

    interface MyInfoInviteRecordView extends BaseView {
        /**
         * Has the same signature as MyInfoInviteView.showInvitationInfo, so one class can
         * implement both views with one method. The two double totals come first, then the monthly
         * earnings rows and the invitation rows.
         */
        void showInvitationInfo(double pendingRewards, double awardedRewards, List<Map<String, String>> currentMonthEarningList, List<Map<String, String>> invitationsList);

        void showInvitationError(String errInfo);
    }

    interface MyInfoInviteCodePresenter extends com.lanvitra.phone.base.Presenter<MyInfoInviteCodeView> {
        void getInvitationCode(String userId);
    }

    interface MyInfoInviteCodeView extends BaseView {
        void showInviteCode(String inviteCodeInfo);

        void showGetInviteCodeError(String error);
    }

    interface MyInfoInvitePresenter extends com.lanvitra.phone.base.Presenter<MyInfoInviteView> {
        void getInvitations(String userId);

        void getBankAccountInfo(String userId);

        /**
         * Like getBankAccountInfo, this takes the access key first; the other four values are sent
         * as given.
         */
        void modifyBankAccountInfo(String accessKey, String accountName, String accountHolderName, String contactInfo, String accountType);
    }

    interface MyInfoInviteView extends BaseView {
        void showInvitationInfo(double pendingRewards, double awardedRewards, List<Map<String, String>> currentMonthEarningList, List<Map<String, String>> invitationsList);

        void showInvitationError(String errInfo);

        void showBankAccountInfo(BankAccountModel bankAccountInfo);

        /**
         * The modify result arrives as a CommonModel, a different type from the BankAccountModel
         * that showBankAccountInfo receives.
         */
        void showModifyBankAccountInfo(CommonModel modifyBankAccountInfo);
    }

    interface MyInfoFeedbackPresenter extends com.lanvitra.phone.base.Presenter<MyInfoFeedbackView> {
        void postFeedback(String title, String content, String email, String tag);
    }

    interface MyInfoFeedbackView extends BaseView {
        void showFeedback(String result);
    }

    interface MyInfoPurchasePresenter extends com.lanvitra.phone.base.Presenter<MyInfoPurchaseView> {
        void getProductList();

        /**
         * The isTokenInvalid flag given here has a parameter of the same name in
         * showUserPurchases, so a presenter can pass it through to the view unchanged.
         */
        void getUserPurchases(boolean isTokenInvalid);

        /**
         * Takes the same three strings, in the same order, as ContainerPresenter.getPaymentCreate
         * in MyInfoEduContract.
         */
        void getPaymentCreate(String productId, String paymentType, String internalPaymentId);

        void getGooglePaymentDone(String purchaseId, String purchaseToken, String purchaseTime, String orderId, String appId, String paymentId);

        /**
         * clientSecret is a boxed Boolean and may be null. Unboxing it in a condition would
         * throw NullPointerException.
         */
        void getStripePaymentCreate(String productId, String paymentType, String internalPaymentId, Boolean clientSecret);

        void getStripePaymentDone(String purchaseId, String transactionId, String environment, String appId, String paymentId);
    }

    interface MyInfoPurchaseView extends BaseView {
        /**
         * productInfoMap nests two string keys above each list of row maps, so
         * productInfoMap.get(a).get(b) yields the rows under keys a and b. typelist maps each key
         * to a list of strings.
         */
        void showProductList(Map<String, Map<String, List<Map<String, String>>>> productInfoMap, Map<String, List<String>> typelist);

        void showUserPurchases(List<Map<String, String>> userPurchaseInfoList, List<Map<String, String>> subscriptionListIgnoreType, boolean isTokenInvalid);

        void showPaymentCreate(NewPurchaseModel newPurchaseModel);

        /**
         * Matches ContainerView.showGooglePay in MyInfoEduContract. amount is a float, so it holds
         * an approximate value.
         */
        void showGooglePay(boolean isSuccess, float amount, String currency, String productId);

        void showStripePaymentCreate(NewPurchaseModel newPurchaseModel);

        void showErrorInfo(String errInfo);

        /**
         * Unlike the other showErr callbacks in these contracts, this one takes a hasMore flag.
         */
        void showErr(boolean hasMore);
    }

}
