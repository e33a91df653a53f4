/*
 * Loads the list of tutorials and passes the rows, together with the handbook field, to the view,
 * or reports an error.
 */
package com.lanvitra.phone.presenter.MyInfo;

import com.lanvitra.models.VideoModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MyInfoEduContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class MyInfoEduPresenter extends BasePresenter<MyInfoEduContract.View> implements MyInfoEduContract.Presenter {
    public MyInfoEduPresenter(MyInfoEduContract.View mView) {
        attachView(mView);
    }

    @Override
    public void getTutorialList(String accessKey, String lang) {
        retrofitUtil.getTutorialList(accessKey, lang)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<VideoModel>() {
                    @Override
                    public void _onError(String error) {
                        // A failure reported by RxOberverver passes its text through, unlike the
                        // empty text used for a non-200 status below.
                        mvpView.showErrorInfo(error);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        // Ties the request to the base presenter through addSubscrebe.
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(VideoModel data) {
                        // On 200 the rows built from data.result are shown. Any other status calls
                        // showErrorInfo with an empty string, so the view gets no message text.
                        if (data.sys_status == 200) {
                            List<Map<String, String>> maps = data.GetTable(data.result);
                            mvpView.showTutorialListInfo(maps, data.handbook);
                        } else {
                            mvpView.showErrorInfo("");
                        }
                    }
                });
    }
}
