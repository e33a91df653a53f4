/*
 * Loads the user's custom list with the app's access key and language and passes the list's data
 * to the attached view on the main thread.
 */
package com.lanvitra.phone.presenter.MyInfo;

import com.lanvitra.models.MyList;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MyInfoContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class MyInfoPortfolioPresenter  extends BasePresenter<MyInfoContract.MyInfoPortfolioView> implements MyInfoContract.MyInfoPortfolioPresenter {
    public MyInfoPortfolioPresenter(MyInfoContract.MyInfoPortfolioView mView) {
        attachView(mView);
    }


    @Override
    public void getCustomAll() {
        retrofitUtil.getCustomList(mApp.getmAccessKey(),mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<MyList>() {
                    @Override
                    public void _onError(String err) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(MyList myList) {
                        mvpView.showCustomAll(myList.getData());
                    }


                });
    }

}
