/*
 * Loads single items for the A-share detail view: a spotlight article, one outlook commentary, and
 * a tutorial shown in a WebView supplied by the caller. Each request uses the app's access key,
 * applies RxSchedulersHelper.io_main, passes its Disposable to addSubscrebe and forwards the
 * result to mvpView. The article and the commentary both end in showOutlookAsharesCommentary, one
 * with the article data and the other with the commentary content.
 */
package com.lanvitra.phone.presenter.MarketPrice;

import android.util.Log;
import android.webkit.WebView;

import com.lanvitra.models.ConstModel;
import com.lanvitra.models.MarketPriceModel;
import com.lanvitra.models.ViewSpotlightArticle;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MarketPriceItem1MoreContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MarketPriceItem1AstockMoreDetailPresenter extends BasePresenter<MarketPriceItem1MoreContract.AsharesDetailView> implements
        MarketPriceItem1MoreContract.AsharesDetailPresenter {
    public MarketPriceItem1AstockMoreDetailPresenter(MarketPriceItem1MoreContract.AsharesDetailView view) {
        attachView(view);
    }
    @Override
    public void getAsharesViewSpotlightArticle(String articleId, String source) {
        // Only the access key and articleId go with this request, with no language.
        retrofitUtil.getSpotlightArticle(mApp.getmAccessKey(), articleId).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<ViewSpotlightArticle>() {
            @Override
            public void _onError(String m) {
                // A failure is only logged; the view is not called.
                Log.d("burning", "_onError: "+m);
            }

            @Override
            public void _onSubscribe(Disposable d) {
                addSubscrebe(d);
            }

            @Override
            public void _onNext(ViewSpotlightArticle spotlightArticle) {
                // The article data goes through the same view method as a commentary.
                mvpView.showOutlookAsharesCommentary(spotlightArticle.getData());
            }
        });
    }
    /**
     * 根据评论id获取评论详情
     *
     * @param commentaryId 评论id
     * @param marketId
     */
    @Override
    public void getOutlookAsharesCommentary(String commentaryId, String marketId) {
        // Only commentaryId is sent; no language goes with this request.
        retrofitUtil.getOutlookCommentary(marketId, mApp.getmAccessKey(), commentaryId).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<MarketPriceModel>() {
            @Override
            public void _onError(String m) {

            }

            @Override
            public void _onSubscribe(Disposable d) {
                addSubscrebe(d);
            }

            @Override
            public void _onNext(MarketPriceModel marketPriceModel) {
                // The view receives only the content field of the model.
                mvpView.showOutlookAsharesCommentary(marketPriceModel.content);
            }
        });
    }

    /**
     * Unlike the other requests, this uses a plain Observer. The Disposable is passed to
     * addSubscrebe, and errors and completion are ignored.
     */
    @Override
    public void getTutorial(String tutorId, WebView mWebView) {
        // The tutorial is requested by tutorId in the app's current language.
        retrofitUtil.getTutorial(mApp.getmAccessKey(),tutorId,mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Observer<ConstModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void onNext(ConstModel tutorialContent) {
                        // tutorId and mWebView go back to the view exactly as received, alongside
                        // the title, content and refUrl from the response.
                        mvpView.showTutorial(tutorialContent.title,tutorialContent.content,tutorialContent.refUrl,tutorId,mWebView);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
