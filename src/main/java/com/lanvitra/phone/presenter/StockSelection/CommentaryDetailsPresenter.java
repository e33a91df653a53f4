/*
 * Loads text for a detail screen from one of three sources: a portfolio commentary, a spotlight
 * article or the focus-list article. All three feed the same view method,
 * showWonPortfolioCommentary, so one display serves all three. getTutorial loads tutorial content
 * and routes it to showTutorial along with the caller's WebView. Three of the requests use a plain
 * Observer and choose their own toast on failure. getAsharesViewSpotlightArticle uses RxOberverver
 * and toasts the message it is given. Every subscription is registered through addSubscrebe. Only
 * the commentary request also keeps its disposable in requestDisposable.
 */
package com.lanvitra.phone.presenter.StockSelection;

import android.webkit.WebView;

import com.lanvitra.models.ConstModel;
import com.lanvitra.models.PortfolioCommentaryInfoModel;
import com.lanvitra.models.ViewSpotlightArticle;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.ExecutorService;

public class CommentaryDetailsPresenter extends BasePresenter<StockSelectionContract.WonDetailsView> implements StockSelectionContract.WonDetailsPresenter {

    // 网络获取的订阅
    private Disposable requestDisposable;

    /**
     * Attaching the view here sets mvpView before any callback can run.
     */
    public CommentaryDetailsPresenter(StockSelectionContract.WonDetailsView view) {
        attachView(view);
    }

    @Override
    public void getWonPortfolioCommentary(String marketId, String commentaryId) {
        // Only commentaryId is sent, with no access key or language.
        retrofitUtil.getPortfolioCommentaryInfo(commentaryId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Observer<PortfolioCommentaryInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is kept in requestDisposable and also registered with
                        // addSubscrebe. Each new commentary request overwrites the stored one.
                        requestDisposable = d;
                        addSubscrebe(d);
                    }

                    @Override
                    public void onNext(PortfolioCommentaryInfoModel value) {
                        mvpView.showWonPortfolioCommentary(value.getContent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        // Connectivity is checked first, so an offline device always gets the
                        // Network_heck message whatever kind of error occurred.
                        if (!SystemUtil.isNetworkConnected()) {
                            ToastUtils.showShortToastSafe(mApp.getResources().getString(R.string.Network_heck));
                            return;
                        }
                        if (e instanceof ExecutorService) {
                            ToastUtils.showShortToastSafe(e.getMessage());
                            return;
                        } else {
                            ToastUtils.showShortToastSafe(mApp.getResources().getString(R.string.Network_heck));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getAsharesViewSpotlightArticle(String articleId, String source) {

        // Sends the access key and articleId. Failures toast the message RxOberverver hands over.
        retrofitUtil.getSpotlightArticle(mApp.getmAccessKey(),  articleId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<ViewSpotlightArticle>() {
                    @Override
                    public void _onError(String errorMessage) {
                        ToastUtils.showShortToastSafe(errorMessage);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(ViewSpotlightArticle model) {

                        // The article's getData() is shown through the same view method as
                        // commentary content.
                        mvpView.showWonPortfolioCommentary(model.getData());
                    }
                });


    }

    @Override
    public void getFocusListArticle() {
        // The access key and language are sent. The reply's getPostdata() is what the view
        // receives.
        retrofitUtil.getFocusListArticle(mApp.getmAccessKey(),mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Observer<ViewSpotlightArticle>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscrebe(d);

                    }

                    @Override
                    public void onNext(ViewSpotlightArticle model) {
                        mvpView.showWonPortfolioCommentary(model.getPostdata());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Same handling as the commentary request: connectivity is checked before
                        // the error type is looked at.
                        if (!SystemUtil.isNetworkConnected()) {
                            ToastUtils.showShortToastSafe(mApp.getResources().getString(R.string.Network_heck));
                            return;
                        }
                        if (e instanceof ExecutorService) {
                            ToastUtils.showShortToastSafe(e.getMessage());
                            return;
                        } else {
                            ToastUtils.showShortToastSafe(mApp.getResources().getString(R.string.Network_heck));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getTutorial(String tutorId, WebView webView) {
        // The tutorial id is sent and also passed back to the view with the caller's WebView, so
        // the view can render into it.
        retrofitUtil.getTutorial(mApp.getmAccessKey(),tutorId,mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Observer<ConstModel>() {
                    // This disposable is handed to addSubscrebe, like the other requests here.
                    // Errors end in a toast.
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void onNext(ConstModel model) {
                        mvpView.showTutorial(model.title,model.content,model.refUrl,tutorId,webView);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Unlike the other two Observer handlers, this one does no connectivity
                        // check and always shows the Network_heck string.
                        ToastUtils.showShortToastSafe(mApp.getResources().getString(R.string.Network_heck));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
