/*
 * Serves the screen that manages custom lists and screeners: it loads all custom lists and both
 * forms of screener data, and creates, renames, reorders and deletes them on the server. Most
 * writes that change what is shown follow up with a read. List create, delete and rename call
 * getCustomAll, screener create calls getScreenerGetAll, and category or V2 screener deletion
 * calls getScreenerGetAllV2 and posts an AllSmartListRefreshEvent to EventBus. Reorders, screener
 * rename and postScreenerDelete send their request and leave the view as it is. Only the three
 * fetch methods register their Disposable with addSubscrebe.
 */
package com.lanvitra.phone.presenter.whatlist;

import com.lanvitra.models.CategoryGroupModel;
import com.lanvitra.models.MyList;
import com.lanvitra.models.StockSelectionModel;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.event.AllSmartListRefreshEvent;
import com.lanvitra.phone.presenter.contract.WatchListContract;
import com.lanvitra.utils.ErrorCodeUtils;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state of its own; each result goes straight to mvpView or to a toast.
 */
public class ManageListPresenter extends BasePresenter<WatchListContract.ManageView> implements WatchListContract.ManagePresenter {

    /**
     * attachView sets mvpView, which the fetch callbacks use to deliver their results.
     */
    public ManageListPresenter(WatchListContract.ManageView view){
        attachView(view);
    }
    /**
     * deleteScreenerCategory is called with the category id alone, without the access key that the
     * other requests pass. On success it toasts, reloads the grouped screener data and notifies
     * other EventBus subscribers; a failure shows nothing.
     */
    @Override
    public void deleteCategory(final String categoryId) {
        retrofitUtil.deleteScreenerCategory(categoryId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) throws IllegalAccessException {
                        ToastUtils.showShortToastSafe(R.string.Category_deleted);
                        getScreenerGetAllV2();
                        // The event is posted as soon as the reload has been started, before its
                        // response arrives, so receivers can refresh before this screen does.
                        EventBus.getDefault().post(new AllSmartListRefreshEvent("needToRefreshList"));
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    /**
     * Follows the same flow as deleteCategory, but for one screener and with its own toast.
     */
    @Override
    public void deleteScreenerV2(final String screenerId) {
        retrofitUtil.deleteScreener(screenerId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) throws IllegalAccessException {
                        ToastUtils.showShortToastSafe(R.string.Strategy_deleted);
                        getScreenerGetAllV2();
                        EventBus.getDefault().post(new AllSmartListRefreshEvent("needToRefreshList"));
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    /**
     * Fetches every custom list and passes the data list to the view; the create, delete and
     * rename methods call it again to refresh.
     */
    @Override
    public void getCustomAll() {
        retrofitUtil.getCustomListWithNote(mApp.getmAccessKey(),mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<MyList>() {
                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(MyList myList) {
                        mvpView.showCustomAll(myList.getData());
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    /**
     * Despite the get prefix, this posts a create. Success is judged by errorCode rather than by
     * reaching _onNext: "0" toasts success, and any other code is looked up with ErrorMessage and
     * toasted only when the lookup returns non-empty text. The lists are reloaded in every case
     * that reaches _onNext.
     */
    @Override
    public void getCustomListCreate(String name) {
        retrofitUtil.postCustomListCreate(mApp.getmAccessKey(),name)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        if (userPrefs.errorCode.equals("0")){
                            ToastUtils.showShortToastSafe(R.string.New_Portfolio_Successful);

                        } else {
                            // For example, a code whose lookup returns empty text produces no
                            // toast, yet getCustomAll still runs below.
                            if (!StringUtils.isEmpty(ErrorCodeUtils.ErrorMessage(userPrefs.errorCode))) {
                                ToastUtils.showShortToastSafe(ErrorCodeUtils.ErrorMessage(userPrefs.errorCode));
                            }
                        }
                        getCustomAll();
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    /**
     * Loads screeners without the country value that getScreenerGetAllV2 sends, and turns the
     * response data into a table with GetTable before it reaches the view. postScreenerListCreate
     * refreshes through this method.
     */
    @Override
    public void getScreenerGetAll() {
        retrofitUtil.getScreenerGetAll(mApp.getmAccessKey())

                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(StockSelectionModel userPrefs) {
                        mvpView.showScreenerGetAll(userPrefs.GetTable(userPrefs.data));
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    @Override
    public void getScreenerGetAllV2() {
        // Maps the stored market type to a country code: ASHARES gives 1, HKSHARES 2 and USSHARES
        // 3, while any other value keeps the default 1, the same as ASHARES. For example, HKSHARES
        // sends the integer 2.
        String marketType = SharedPreferenceUtil.getMarketType();
        String country = "1";
        if (marketType.equals("ASHARES")){
            country = "1";
        } else if (marketType.equals("HKSHARES")){
            country = "2";
        } else if (marketType.equals("USSHARES")){
            country = "3";
        }
        retrofitUtil.getScreenerGetAllV2(mApp.getmAccessKey(),mApp.getLang(),Integer.valueOf(country))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<CategoryGroupModel>() {
                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(CategoryGroupModel model) throws IllegalAccessException {
                        // The whole model goes to the view without conversion, unlike
                        // getScreenerGetAll, which passes a GetTable result.
                        mvpView.showScreenerGetAllV2(model);
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    /**
     * Deletes the list, toasts, and then reloads all lists; a failure leaves the view unchanged.
     */
    @Override
    public void postCustomListDelete(String listId) {
        retrofitUtil.postCustomListDelete(mApp.getmAccessKey(),listId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {

                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        ToastUtils.showShortToastSafe(R.string.Deleted_Portfolio_Successful);
                        getCustomAll();

                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    /**
     * Rename shows no toast; the reload through getCustomAll is what shows the new name.
     */
    @Override
    public void postCustomListRename(String listId, String newName) {
        retrofitUtil.postCustomListRename(mApp.getmAccessKey(),listId,newName)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {

                        getCustomAll();
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    /**
     * newOrder is sent as given and the response is ignored, so the view keeps whatever order it
     * already shows.
     */
    @Override
    public void postCustomListReorder(String newOrder) {
        retrofitUtil.postCustomListReorder(mApp.getmAccessKey(),newOrder)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {

                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    /**
     * The list of objects is passed to postReorderScreener as it is, and the response is ignored.
     */
    @Override
    public void postReorderScreenerV2(List<Object> map) {
        retrofitUtil.postReorderScreener(mApp.getmAccessKey(), map)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) throws IllegalAccessException {

                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    /**
     * Unlike deleteScreenerV2, this uses postScreenerDelete with the access key and only toasts;
     * it neither reloads nor posts an event.
     */
    @Override
    public void postScreenerDelete(final String screenerId) {
        retrofitUtil.postScreenerDelete(mApp.getmAccessKey(),screenerId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(StockSelectionModel userPrefs) {
                        ToastUtils.showShortToastSafe(R.string.Strategy_deleted);
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    /**
     * Uses the same errorCode handling as getCustomListCreate, with the screener texts. The
     * refresh afterwards goes through getScreenerGetAll rather than the V2 loader.
     */
    @Override
    public void postScreenerListCreate(String name) {
        retrofitUtil.PostScreenerCreate(mApp.getmAccessKey(),name)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(StockSelectionModel model) {
                        if (model.errorCode.equals("0")) {
                            ToastUtils.showShortToastSafe(R.string.New_Stragety_Successful);
                        } else {
                            if (!StringUtils.isEmpty(ErrorCodeUtils.ErrorMessage(model.errorCode))) {
                                ToastUtils.showShortToastSafe(ErrorCodeUtils.ErrorMessage(model.errorCode));
                            }
                        }
                        getScreenerGetAll();
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    /**
     * The response is ignored, and nothing here updates the shown name.
     */
    @Override
    public void postScreenerRename(final String screenerId, String newName) {
        retrofitUtil.postScreenerRename(mApp.getmAccessKey(),screenerId,newName)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(StockSelectionModel model) {

                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    /**
     * Sends newOrder as given and ignores the response, as postCustomListReorder does for lists.
     */
    @Override
    public void postScreenerReorder(String newOrder) {
        retrofitUtil.postScreenerReorder(mApp.getmAccessKey(),newOrder)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(StockSelectionModel model) {

                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

}
