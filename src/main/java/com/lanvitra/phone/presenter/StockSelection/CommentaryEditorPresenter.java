/*
 * Fetches one editor's portfolio content through a plain Observer and hands only the model's
 * content field to the view. The subscription is stored in requestDisposable and also registered
 * with addSubscrebe. Failures end in a toast, chosen by connectivity first.
 */
package com.lanvitra.phone.presenter.StockSelection;

import com.lanvitra.models.PortfolioModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.ExecutorService;

/**
 * Loads editor content for the editor given by marketId and editorId, using the current access
 * key and language.
 */
public class CommentaryEditorPresenter extends BasePresenter<StockSelectionContract.WonEditorView> implements StockSelectionContract.WonEditorPresenter {

    // 网络获取的订阅
    private Disposable requestDisposable;

    /**
     * Attaching the view here sets mvpView before the request callback can use it.
     */
    public CommentaryEditorPresenter(StockSelectionContract.WonEditorView view) {
        attachView(view);
    }
    @Override
    public void getWonPortfolioEditor(String marketId, String editorId) {
        // marketId is passed before the access key, while the other arguments follow the usual
        // order.
        retrofitUtil.getWonPortfolioEditor(marketId, mApp.getmAccessKey(),editorId, mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Observer<PortfolioModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each new request overwrites the stored disposable, so requestDisposable
                        // holds only the latest one.
                        requestDisposable = d;
                        addSubscrebe(d);
                    }

                    @Override
                    public void onNext(PortfolioModel model) {
                        // Only the content field of PortfolioModel reaches the view.
                        mvpView.showWonPortfolioEditor(model.content);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        // Checking connectivity first means an offline device always sees the
                        // Network_heck message, whatever the error was.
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
}
