/*
 * Requests playback details for one video and hands them to the catalogue view, showing the error
 * text when the request fails.
 */
package com.lanvitra.phone.presenter.MyInfo;

import com.lanvitra.models.VideoModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MyInfoEduContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class MyInfoEduCataloguerPresenter extends BasePresenter<MyInfoEduContract.CatelogueView> implements MyInfoEduContract.CateloguePresenter {
    public MyInfoEduCataloguerPresenter(MyInfoEduContract.CatelogueView mView) {
        attachView(mView);
    }

    @Override
    public void getVideoPlay(String accessKey, String lang, String videoId) {
        // accessKey and lang come from the caller here rather than from mApp.
        retrofitUtil.getVideoPlay(accessKey, lang, videoId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<VideoModel>() {
                    @Override
                    public void _onError(String error) {
                        mvpView.showErrorInfo(error);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        // Ties the request to the base presenter through addSubscrebe.
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(VideoModel data) {
                        // Only a sys_status of 200 reaches showVideoPlayInfo; any other status is
                        // dropped without notifying the view.
                        if (data.sys_status == 200) {
                            mvpView.showVideoPlayInfo(data);
                        }
                    }
                });
    }

}
