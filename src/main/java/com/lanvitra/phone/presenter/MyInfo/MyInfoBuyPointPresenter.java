/*
 * Fetches, deletes, clears and marks read the notifications on the buy-point history screen. Each
 * one is a single Retrofit request composed with RxSchedulersHelper.io_main() and observed by an
 * RxOberverver. The history request turns the server's items into a flat list of MySection rows,
 * which the view renders with date headers. Delete reports back only by toast, clear by a view
 * callback, and mark-read not at all. The constructor attaches the view, and the stored Context is
 * used only to read the success message for a delete.
 */
package com.lanvitra.phone.presenter.MyInfo;

import android.content.Context;

import com.lanvitra.models.Notification;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.phone.adapter.MySection;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MyInfoContract;
import com.lanvitra.utils.TimeUtils;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MyInfoBuyPointPresenter
        extends BasePresenter<MyInfoContract.MyInfoBuyPointView>
        implements MyInfoContract.MyInfoBuyPointPresenter {

    /**
     * Used only to resolve the clear_successful string resource when a delete succeeds.
     */
    private Context mContext;

    public MyInfoBuyPointPresenter(MyInfoContract.MyInfoBuyPointView mView, Context context) {
        attachView(mView);
        this.mContext = context;
    }

    /**
     * The caller drives paging: skipCount and notificationType are sent unchanged along with the
     * app's current language. The view receives isEndOfData to decide whether to ask for more.
     */
    @Override
    public void getNotificationHistory(int skipCount, String notificationType) {
        retrofitUtil.getNotificationHistory(mApp.getLang(), skipCount, notificationType)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<Notification>() {
                    @Override
                    public void _onError(String error) {
                        mvpView.showErr();
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        // Ties the history request to the base presenter through addSubscrebe.
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(Notification data) {
                        List<Notification.DataItem> dataList = data.getData();
                        MySection mySection;
                        List<MySection> list = new ArrayList<>();
                        // A response without a data list ends here, so the view gets neither rows
                        // nor an error callback.
                        if (dataList == null) {
                            return;
                        }
                        String times = "";
                        // Each item yields two rows, first a header and then the item itself, so
                        // three items give six rows. Two items from the same day still get a
                        // header each.
                        for (Notification.DataItem dataBean : dataList) {
                            // The header text is the item's notification time converted by
                            // TimeUtils.getLocalDate.
                            times = TimeUtils.getLocalDate(dataBean.getNotificationDateTime());

                            // date header followed by the notification item
                            mySection = new MySection(true, times, true);
                            list.add(mySection);

                            mySection = new MySection(dataBean);
                            list.add(mySection);
                        }

                        ((MyInfoContract.MyInfoBuyPointView) mvpView).showNotificationBuyPointHistory(list, data.isEndOfData(), dataList);
                    }
                });
    }

    @Override
    public void postNotificationDelete(String id) {
        retrofitUtil.postNotificationDelete(id)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {

                    @Override
                    public void _onError(String error) {
                        ToastUtils.showShortToastSafe(error);
                    }

                    // The disposable is not handed to addSubscrebe here, unlike the history
                    // request.
                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(UserPrefs data) {
                        // A successful delete only shows a toast; nothing here refreshes the list
                        // the view is showing.
                        ToastUtils.showShortToastSafe(mContext.getResources().getString(R.string.clear_successful));
                    }
                });
    }

    @Override
    public void postNotificationClear() {
        retrofitUtil.postNotificationClear()
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {

                    @Override
                    public void _onError(String error) {
                        ToastUtils.showShortToastSafe(error);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(UserPrefs data) {
                        // The null check means a clear that completes after the view is gone does
                        // nothing.
                        if (mvpView != null) {
                            ((MyInfoContract.MyInfoBuyPointView) mvpView).showClearSuccess();
                        }
                    }
                });
    }

    @Override
    public void postNotificationMarkRead(String id) {
        // The response and any error are discarded and no disposable is kept.
        retrofitUtil.postNotificationMarkRead(id)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(result -> { }, throwable -> { });
    }
}
