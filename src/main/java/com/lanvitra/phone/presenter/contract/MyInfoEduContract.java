/*
 * Declares three presenter and view pairs for tutorial content: a tutorial list, a course
 * container that also handles video play and payments, and a catalogue that loads video play info.
 * Every call that reads tutorial or video data takes accessKey and lang as its first two
 * arguments.
 */
package com.lanvitra.phone.presenter.contract;

import com.lanvitra.models.NewPurchaseModel;
import com.lanvitra.models.VideoModel;
import com.lanvitra.phone.base.BaseView;

import java.util.List;
import java.util.Map;

public interface MyInfoEduContract {
    interface Presenter extends com.lanvitra.phone.base.Presenter<View> {
        void getTutorialList(String accessKey, String lang);

    }

    interface View extends BaseView {
        void showTutorialListInfo(List<Map<String, String>> dataList, VideoModel.HandbookEntry courseHandbook);

        void showErrorInfo(String errInfo);
    }
    interface ContainerPresenter extends com.lanvitra.phone.base.Presenter<ContainerView> {
        void getTutorialCourse(String accessKey, String lang, String tutorialId);

        /**
         * This is the only method in these contracts that returns a value, handing back a
         * VideoModel directly. getVideoPlay takes the same arguments but returns void, and the
         * view declares showVideoPlayInfo for a VideoModel.
         */
        VideoModel getVideoPlayExecute(String accessKey, String lang, String videoId);

        void getVideoPlay(String accessKey, String lang, String videoId);
        /**
         * Takes the same six arguments, in the same order, as
         * MyInfoPurchasePresenter.getGooglePaymentDone.
         */
        void getGooglePaymentDone(String purchaseId, String purchaseToken, String purchaseTime, String orderId, String appId, String paymentId);

        void getPaymentCreate(String productId, String paymentType, String internalPaymentId);


    }

    interface ContainerView extends BaseView {
        void showTutorialCourseInfo(VideoModel dataCourse, List<Map<String, String>> dataList);

        void showTutorialCourseErrorInfo(String errInfo);

        void showVideoPlayInfo(VideoModel videoInfo);

        /**
         * Matches MyInfoPurchaseView.showGooglePay in MyInfoContract, so one class can implement
         * both views with one method.
         */
        void showGooglePay(boolean isSuccess, float amount, String currency, String productId);

        void showPaymentCreate(NewPurchaseModel cifmodel);

        void showErrorInfo(String errInfo);
    }

    interface CateloguePresenter extends com.lanvitra.phone.base.Presenter<CatelogueView> {
        void getVideoPlay(String accessKey, String lang, String videoId);
    }

    interface CatelogueView extends BaseView {

        void showVideoPlayInfo(VideoModel videoInfo);

        void showErrorInfo(String errInfo);
    }
}
