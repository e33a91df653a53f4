/*
 * Presenter for the watch list screen: it loads the user's custom lists, picks the selected one,
 * reads that list's screener settings, then fetches a page of screener rows and hands them to the
 * view. The main path is a chain of callbacks: getScreenerSettingsData, then getScreenerSettings,
 * then getScreenerStockList, then showStockList on the view. The first step stores currt,
 * customLists and listId on the presenter, and the later steps use them. Other methods check which
 * lists hold a stock, add or remove a stock, create a list and save filter and sort flags.
 */
package com.lanvitra.phone.presenter.whatlist;

import com.lanvitra.models.DataItem;
import com.lanvitra.models.IndicesModel;
import com.lanvitra.models.MyList;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.models.SmartStockModel;
import com.lanvitra.models.StockInList;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.WatchListContract;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cache.CustomListCache;

import com.fasterxml.jackson.databind.ObjectMapper;

public class WatchListPresenter extends BasePresenter<WatchListContract.View> implements WatchListContract.Presenter {
    /**
     * Index of the selected list in customLists. It is reset to 0 when it falls outside the last
     * loaded lists.
     */
    int currt;
    /**
     * Lists from the last successful getCustomListWithNote response, replaced in each callback and
     * passed on to the view together with the stock rows.
     */
    List<DataItem> customLists;
    /**
     * String form of the selected list's id, set just before the screener settings request.
     */
    String listId;

    /**
     * Attaching here lets the response callbacks reach the view through mvpView.
     */
    public WatchListPresenter(WatchListContract.View view) {
        attachView(view);
    }

    /**
     * Has no body, so calling it sends no request and leaves the view unchanged.
     */
    @Override
    public void getCustomList(int type) {
    }

    @Override
    public void getCustomListStockInList(String symbolId) {
        // Asks which custom lists contain symbolId, so the view can show a checked or unchecked
        // row for each list.
        retrofitUtil.getCustomListStockInList(mApp.getmAccessKey(), symbolId, mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockInList>() {
                    // Errors are dropped, and the view gets no callback on failure.
                    @Override
                    public void _onError(String error) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }


                    @Override
                    public void _onNext(StockInList myList) {
                        // Each DTO becomes a map with the keys ListId, ListName and InList, in
                        // server order; the raw List cast on the view call matches the view's
                        // parameter type.
                        List<Map<String, Object>> datas = new ArrayList<>();
                        for (StockInList.DataDTO data : myList.getData()) {
                            Map<String, Object> datamap = new HashMap<>();
                            datamap.put("ListId", data.getListId());
                            datamap.put("ListName", data.getListName());
                            datamap.put("InList", data.isInList());
                            datas.add(datamap);
                        }

                        mvpView.showCustomListStockInList((List) datas);
                    }
                });
    }

    /**
     * Here currt holds the selected list's id given by the caller, not the index field, and market
     * is the code worked out from the stored market type; name, page and size are only passed
     * through to getScreenerStockList.
     */
    void getScreenerSettings(String ak, String lang, String name, String time, Integer currt, String market, int page, int size) {
        // Only the list id and market go into the request; the name and time slots are sent as
        // null.
        retrofitUtil.getScreenerSettings(ak, lang, null, null, currt, market).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<ScreenerSettingsModel>() {
                    @Override
                    public void _onError(String error) {
                        mvpView.showErr();
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }


                    @Override
                    public void _onNext(ScreenerSettingsModel model) {
                        // The stock request goes ahead only when a setting with a non-empty id
                        // comes back; otherwise the view gets neither rows nor an error.
                        if (model.setting != null)
                            if (!model.setting.id.isEmpty()) {
                                // Saving both flags before the stock request lets the next
                                // getScreenerSettingsData call read them back.
                                SharedPreferenceUtil.setWatchListFilterEnable(model.setting.enable);
                                SharedPreferenceUtil.setWatchListSortEnable(model.setting.enableSort);
                                getScreenerStockList(page, size, customLists, name, model);
                            }
                    }
                });
    }

    /**
     * Entry point of the load chain. The index is stored before the request so the callback can
     * check it against the size of the new list.
     */
    @Override
    public void getScreenerSettingsData(int currt, int page, int size) {
        this.currt = currt;
        retrofitUtil.getCustomListWithNote(mApp.getmAccessKey(), mApp.getLang()).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<MyList>() {
                    @Override
                    public void _onError(String error) {
                        mvpView.showErr();
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }


                    @Override
                    public void _onNext(MyList myList) {
                        // Maps the stored market type to the code sent to the server, for example
                        // "HKSHARES" gives "2".
                        String marketType = SharedPreferenceUtil.getMarketType();
                        // Unknown market types are passed through unchanged
                        String code = marketType;
                        if (marketType.equals("ASHARES")) {
                            code = "1";
                        } else if (marketType.equals("HKSHARES")) {
                            code = "2";
                        } else if (marketType.equals("USSHARES")) {
                            code = "3";
                        }
                        // On a null list the previous customLists stay in place and the chain
                        // stops here.
                        if (myList.getData() == null) {
                            mvpView.showErr();
                            return;
                        }
                        // Keeps the index in range and saves the reset value: with 3 lists the
                        // last valid index is 2, so a stored index of 3 becomes 0.
                        if (WatchListPresenter.this.currt > myList.getData().size() - 1) {
                            SharedPreferenceUtil.setWatch(0);
                            WatchListPresenter.this.currt = 0;
                        }
                        customLists = myList.getData();
                        if (SharedPreferenceUtil.getWatchListFilterEnable()) {
                            String filter = SharedPreferenceUtil.getWatchListFilter();
                            String market = SharedPreferenceUtil.getWatchListMarket();
                        }
                        // Sort stays null unless sorting is enabled, so the second cache put
                        // stores null when it is off, while the first always stores the saved sort
                        // string.
                        String sort = null;
                        if (SharedPreferenceUtil.getWatchListSortEnable()) {
                            sort = SharedPreferenceUtil.getWatchListSort();
                        }
                        CustomListCache.put(SharedPreferenceUtil.getWatchListSort());
                        CustomListCache.put(sort);
                        listId = String.valueOf(customLists.get(WatchListPresenter.this.currt).getListId());
                        // The selected entry's list id is passed as an Integer in the currt
                        // parameter of getScreenerSettings.
                        getScreenerSettings(mApp.getmAccessKey(), mApp.getLang(), listId, null, customLists.get(WatchListPresenter.this.currt).getListId(), code, page, size);
                    }
                });
    }


    /**
     * setting.market must be a decimal integer string, because Integer.valueOf throws on anything
     * else. page and size are sent as given.
     */
    @Override
    public void getScreenerStockList(int page, int size, List<DataItem> customLists, String name, ScreenerSettingsModel model) {
        retrofitUtil.getScreenerStock(mApp.getmAccessKey(), Integer.valueOf(model.setting.market), model.setting.id, null, page, size, mApp.getLang()).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<SmartStockModel>() {
                    @Override
                    public void _onError(String error) {
                        mvpView.showErr();
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }


                    @Override
                    public void _onNext(SmartStockModel smartStockModel) {

                        // Jackson turns the typed response back into a Map so the untyped header
                        // and per-row maps can be attached next to the typed fields.
                        Map modelMap = new ObjectMapper().convertValue(smartStockModel, Map.class);
                        smartStockModel.headerJson = (Map) modelMap.get("header");
                        List dataRows = (List) modelMap.get("data");
                        // If the converted map has no data list, nothing is shown and no error is
                        // reported.
                        if (dataRows != null) {
                            // Pairs typed row i with map i, so this relies on both lists having
                            // the same order and the map list having at least as many entries.
                            for (int i = 0; i < smartStockModel.data.size(); i++) {
                                smartStockModel.data.get(i).jsonData = (Map) dataRows.get(i);
                            }
                            smartStockModel.setCols(smartStockModel.cols, smartStockModel.headerJson);
                            // A short page means the end: with size 20, 13 rows give true, while
                            // exactly 20 rows give false even if no more rows remain.
                            boolean isLastPage = smartStockModel.data.size() < size;
                            if (mvpView != null) {
                                mvpView.showStockList(smartStockModel, isLastPage, customLists, name, model);
                            }
                        }
                    }

                });
    }

    /**
     * Fetches the indices for the top of the watch list; errors are dropped without telling the
     * view.
     */
    @Override
    public void getcustomListTopIndices() {
        retrofitUtil.getCustomListTopIndices(mApp.getmAccessKey(), mApp.getLang(), null).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<IndicesModel>() {
                    @Override
                    public void _onError(String error) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(IndicesModel model) {
                        mvpView.showCustomListGetTop(model.data);
                    }
                });
    }


    /**
     * Adds securityId to listId and reports the result only through a toast.
     */
    @Override
    public void postCustomListAddStock(String listId, String securityId) {
        retrofitUtil.postCustomListAddStock(mApp.getmAccessKey(), listId, securityId).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<UserPrefs>() {
            @Override
            public void _onError(String error) {
                ToastUtils.showShortToastSafe(error);
            }

            @Override
            public void _onSubscribe(Disposable disposable) {

            }

            @Override
            public void _onNext(UserPrefs userPrefs) {
                // The Added toast is shown only on success; failures toast the error message.
                ToastUtils.showShortToastSafe(R.string.Added);
            }
        });
    }

    /**
     * Creates a list named name. id is not part of the create request; on success it is used to
     * reload list membership for that stock, so the new list shows up in the choice.
     */
    @Override
    public void postCustomListCreate(String name, String id) {
        retrofitUtil.postCustomListCreate(mApp.getmAccessKey(), name).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<UserPrefs>() {
            // A failed create shows nothing and skips the reload.
            @Override
            public void _onError(String error) {

            }

            @Override
            public void _onSubscribe(Disposable disposable) {

            }

            @Override
            public void _onNext(UserPrefs userPrefs) {
                ToastUtils.showShortToastSafe(R.string.New_Portfolio_Successful);
                getCustomListStockInList(id);
            }
        });
    }

    /**
     * Removes securityId from listId; a failure toasts the server's error text and a success
     * toasts Deleted.
     */
    @Override
    public void postCustomListDelStock(String listId, String securityId) {
        retrofitUtil.postCustomListDelStock(mApp.getmAccessKey(), listId, securityId).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<UserPrefs>() {
            @Override
            public void _onError(String error) {
                ToastUtils.showShortToastSafe(error);
            }

            @Override
            public void _onSubscribe(Disposable disposable) {
            }

            @Override
            public void _onNext(UserPrefs userPrefs) {
                ToastUtils.showShortToastSafe(R.string.Deleted);
            }
        });
    }

    /**
     * Saves the filter and sort flags and the settings string for screenerId; on success the view
     * is asked to refresh so the list reloads with them.
     */
    @Override
    public void setPortfolioScreenerFilterSort(String screenerId, boolean filterEnabled, boolean sortEnabled, String settings) {
        retrofitUtil.setPortfolioScreenerFilterSort(mApp.getmAccessKey(), screenerId, filterEnabled, sortEnabled, settings).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String error) {
                        mvpView.showErr();
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }


                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        mvpView.needRefreshList();
                    }
                });
    }

}
