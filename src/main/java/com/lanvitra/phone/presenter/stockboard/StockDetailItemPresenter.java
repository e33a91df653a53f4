/*
 * Loads the full text of a disclosure or a news item for the attached StockDetailItemView. Both
 * requests register their Disposable through addSubscrebe. On success they pass the model's
 * content, title and pubDate fields to the view in that order. Errors are ignored, so a failed
 * load leaves the view unchanged.
 */
package com.lanvitra.phone.presenter.stockboard;

import com.lanvitra.models.FundamentalModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.StockBoardContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class StockDetailItemPresenter extends BasePresenter<StockBoardContract.StockDetailItemView>
        implements StockBoardContract.StockDetailItemPresenter {

    public StockDetailItemPresenter(StockBoardContract.StockDetailItemView view) {
        attachView(view);
    }

    @Override
    public void getDisclosureContent(String marketId, String disclosureId) {
        // A disclosure is addressed by market plus disclosure id, while news detail in
        // getNewsDetail needs only resId.
        retrofitUtil.getDisclosureContent(marketId, mApp.getmAccessKey(), disclosureId, mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<FundamentalModel>() {
                    @Override
                    public void _onError(String error) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(FundamentalModel model) {
                        // Disclosure and news responses both arrive as FundamentalModel and read
                        // the same three public fields, so renaming or retyping those fields
                        // affects both methods.
                        mvpView.showDisclosureContent(model.content, model.title, model.pubDate);
                    }
                });
    }

    @Override
    public void getNewsDetail(String resId) {
        // The news request puts the access key before resId and the language, while the disclosure
        // request puts the market id first.
        retrofitUtil.getNewsDetail(mApp.getmAccessKey(), resId, mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<FundamentalModel>() {
                    @Override
                    public void _onError(String error) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(FundamentalModel model) {
                        mvpView.showNewsDetail(model.content, model.title, model.pubDate);
                    }
                });
    }
}
