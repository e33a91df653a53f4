package com.lanvitra.phone.presenter.MarketPrice;

import com.lanvitra.models.MarketPriceModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MarketPriceItem1MoreContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class MarketPriceItem1HKsharesMoreDetailPresenter extends BasePresenter<MarketPriceItem1MoreContract.HKsharesDetailView> implements
        MarketPriceItem1MoreContract.HKsharesDetailPresenter {
    public MarketPriceItem1HKsharesMoreDetailPresenter(MarketPriceItem1MoreContract.HKsharesDetailView view) {
        attachView(view);
    }


    /**
     * 根据评论id获取评论详情
     *
     * @param lang
     * @param outlookCommentaryid 评论id
     */
    @Override
    public void getOutlookHKsharesCommentary(String lang, String outlookCommentaryid) {
        // Uses the lang argument, not the app language. Failures are ignored, and only content
        // reaches the view.
        retrofitUtil.getOutlookCommentary(outlookCommentaryid, mApp.getmAccessKey(), lang).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<MarketPriceModel>() {
            @Override
            public void _onError(String m) {

            }

            @Override
            public void _onSubscribe(Disposable d) {
                addSubscrebe(d);
            }

            @Override
            public void _onNext(MarketPriceModel marketPriceModel) {
                mvpView.showOutlookHKsharesCommentary(marketPriceModel.content);
            }
        });
    }


}
