/*
 * Loads one page of portfolio commentaries for a market in the app's language and passes the
 * items, with the response's endOfData flag, to the list view. It uses a plain Observer, so errors
 * are handled here. When the device is offline, the error path shows a toast and returns. In every
 * other error case it shows a toast and then calls showErr.
 */
package com.lanvitra.phone.presenter.StockSelection;

import com.lanvitra.models.PortfolioCommentaryModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.ExecutorService;

public class WonCommentaryListPresenter extends BasePresenter<StockSelectionContract.WonListView> implements StockSelectionContract.WonListPresenter {
    public WonCommentaryListPresenter(StockSelectionContract.WonListView view) {
        attachView(view);
    }

    private Disposable requestDisposable;

    @Override
    public void getWonPortfolioCommentaryList(String marketId, int page, int pageSize) {
        // Sends page and pageSize to the server unchanged. Any paging arithmetic happens in the
        // caller.
        retrofitUtil.getPortfolioCommentaryList(mApp.getLang(), page, pageSize, marketId).compose(RxSchedulersHelper.io_main()).subscribe(new Observer<PortfolioCommentaryModel>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Keeps this request's Disposable and also registers it through addSubscrebe.
                requestDisposable = d;
                addSubscrebe(d);
            }

            @Override
            public void onNext(PortfolioCommentaryModel commentaryModel) {
                mvpView.showWonPortfolioCommentaryList(commentaryModel.data, commentaryModel.endOfData);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // When there is no network connection, the method returns after the toast, so
                // showErr is not called in this case.
                if (!SystemUtil.isNetworkConnected()) {
                    ToastUtils.showShortToastSafe(mApp.getResources().getString(R.string.Network_heck));
                    return;
                }
                if (e instanceof ExecutorService) {
                    ToastUtils.showShortToastSafe(e.getMessage());
                } else {
                    ToastUtils.showShortToastSafe(mApp.getResources().getString(R.string.Network_heck));
                }
                // Reached only while a network connection exists, after one of the two toasts
                // above.
                mvpView.showErr();


            }

            @Override
            public void onComplete() {

            }
        });
    }
}
