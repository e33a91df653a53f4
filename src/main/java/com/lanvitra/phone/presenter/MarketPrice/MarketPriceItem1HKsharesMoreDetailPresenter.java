/*
 * Fetches one HK shares outlook commentary by commentary id and market for its view. The request
 * uses the app's access key, applies RxSchedulersHelper.io_main, passes its Disposable to
 * addSubscrebe, and forwards the commentary content to showOutlookHKsharesCommentary. The view is
 * given to attachView in the constructor, before any request is made. The flow matches the A-share
 * detail presenter's commentary request, apart from the view method it calls.
 */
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
        // Attaching here makes mvpView refer to the view passed in.
        attachView(view);
    }


    /**
     * 根据评论id获取评论详情
     *
     * @param commentaryId 评论id
     * @param marketId
     */
    @Override
    public void getOutlookHKsharesCommentary(String commentaryId, String marketId) {
        // Only commentaryId is sent; no language goes with this request. Failures are ignored,
        // and only content reaches the view.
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
                mvpView.showOutlookHKsharesCommentary(marketPriceModel.content);
            }
        });
    }


}
