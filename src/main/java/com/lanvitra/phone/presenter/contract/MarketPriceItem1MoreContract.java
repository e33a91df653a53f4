/*
 * Groups four presenter and view pairs for the Ashares and HKshares list and detail screens, and
 * binds each presenter to its own view through the base Presenter's type parameter. The list
 * presenters take page and pageSize. Their views receive rows as lists of string maps with an
 * isLoadMore flag, and each also has a showErr callback. Here the base Presenter can be imported
 * by simple name, since no nested type is called Presenter.
 */
package com.lanvitra.phone.presenter.contract;

import android.webkit.WebView;

import com.lanvitra.models.ViewSpotlightModel;
import com.lanvitra.phone.base.BaseView;
import com.lanvitra.phone.base.Presenter;

import java.util.List;
import java.util.Map;

public interface MarketPriceItem1MoreContract {
    interface AsharesPresenter extends Presenter<AsharesView> {
        void getAsharesOutlookInfo();

        void getAsharesOutlookCommentaryList(int page, int pageSize);

        void getOutlookCommentaryList(String commentaryId, int page, int pageSize);

        void getAsharesViewSpotlightList(int page, int pageSize);
    }

    interface AsharesView extends BaseView {
        void showAsharesOutlookInfo(String commentaryDate, String title, String intro);

        void showAsharesOutlookCommentaryList(List<Map<String, String>> commentaryInfoList, boolean isLoadMore);

        void showAsharesViewSpotlightList(ViewSpotlightModel viewSpotlightModel);

        void showErr();
    }

    interface AsharesDetailPresenter extends Presenter<AsharesDetailView> {
        void getOutlookAsharesCommentary(String commentaryId, String marketId);

        void getAsharesViewSpotlightArticle(String articleId, String source);

        /**
         * The WebView passed here has the same type as the last parameter of
         * AsharesDetailView.showTutorial, so a presenter can hand the caller's WebView back
         * together with the loaded tutorial.
         */
        void getTutorial(String key, WebView webView);
    }

    interface AsharesDetailView extends BaseView {
        void showOutlookAsharesCommentary(String content);

        void showTutorial(String title, String name, String content, String pubtime, WebView webView);
    }

    interface HKsharesPresenter extends Presenter<HKsharesView> {
        void getHKsharesOutlookInfo();

        void getHKsharesOutlookCommentaryList(int page, int pageSize);
    }

    interface HKsharesView extends BaseView {
        void showHKsharesOutlookInfo(String commentaryDate, String title, String intro);

        void showHKsharesOutlookCommentaryList(List<Map<String, String>> commentaryInfoList, boolean isLoadMore);

        void showErr();
    }

    interface HKsharesDetailPresenter extends Presenter<HKsharesDetailView> {
        void getOutlookHKsharesCommentary(String commentaryId, String marketId);
    }

    interface HKsharesDetailView extends BaseView {
        void showOutlookHKsharesCommentary(String content);
    }
}
