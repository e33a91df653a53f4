/*
 * Loads paged stock lists for a market board and exposes two LiveData values: the accumulated
 * SmartStockModel and a flag for whether the last page has been reached. getMarketStockList picks
 * one of two endpoints by rank type. Every list response goes through processData, which attaches
 * raw JSON maps to the model and then replaces or extends the stored list, depending on the
 * current offset. The caller drives paging with setOffset, setLimit and setNextOffset between
 * requests, and custom list calls report through toasts or the weakly held fragment.
 */
package com.lanvitra.phone.ui.viewModels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanvitra.MSApplication;
import com.lanvitra.models.CustomListStockInListModel;
import com.lanvitra.models.MarketOverViewRequestModel;
import com.lanvitra.models.SmartStockModel;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.ui.fragments.MarketPrice.MarketBaseListFragment;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

public class BaseMarketListViewModel extends ViewModel{
    public MSApplication mApp = MSApplication.getInstance();
    public ApiFactory retrofitUtil = ApiFactory.getInstance();

    /**
     * Page size and start index shared by every list request and by the end-of-data check in
     * processData; offset 0 means a fresh list.
     */
    private int limit = 100;
    private int offset = 0;

    /**
     * Raw LiveData holding a SmartStockModel; after each page, observers get the whole accumulated
     * list, not just the new rows.
     */
    private MutableLiveData stocksLiveData = new MutableLiveData();
    private MutableLiveData isEndOfData = new MutableLiveData();

    /**
     * Held weakly so this ViewModel does not keep the fragment in memory; setFragment must be
     * called before getCustomListStockInList returns, because fragmentRef is dereferenced without
     * a null check.
     */
    private WeakReference<MarketBaseListFragment> fragmentRef;
    public String bordr = "";

    public void setFragment(MarketBaseListFragment fragment) {
        this.fragmentRef = new WeakReference(fragment);
    }

    /**
     * Maps ASHARES to 1, HKSHARES to 2 and every other value to 3; market must not be null, since
     * equals is called on it.
     */
    private int convertMarketId(String market) {
        int iMarketId = 3;
        if (market.equals("ASHARES")) {
            iMarketId = 1;
        } else if (market.equals("HKSHARES")) {
            iMarketId = 2;
        }
        return iMarketId;
    }

    /**
     * LiveData.setValue requires the main thread, so this relies on the response being delivered
     * there.
     */
    private void processData(SmartStockModel smartStockModel) {
        // Jackson turns the model into plain maps so each row and the header can also be read by
        // field name; the header map becomes headerJson.
        Map<String, Object> map = (Map<String, Object>) new ObjectMapper().convertValue(smartStockModel, Map.class);
        smartStockModel.headerJson = (Map) map.get("header");
        List<Map<String, Object>> dataJson = (List<Map<String, Object>>) map.get("data");

        // Without row data the list is treated as complete
        boolean isEndOfData = true;
        if (dataJson != null) {
            // Pairs each row with the JSON map at the same index, so dataJson is expected to hold
            // at least as many entries as data.
            for (int i = 0; i < smartStockModel.data.size(); i++) {
                smartStockModel.data.get(i).jsonData = dataJson.get(i);
            }
            smartStockModel.setCols(smartStockModel.cols, smartStockModel.headerJson);
            // For example, offset 200, limit 100 and total 250 give 300 >= 250, so this is the
            // last page; offset 100 gives 200 < 250, so more remain.
            isEndOfData = (this.offset + this.limit) >= smartStockModel.total;
        }
        if (offset == 0) {
            stocksLiveData.setValue(smartStockModel);
        } else {
            SmartStockModel prevSmartStockModel = (SmartStockModel)stocksLiveData.getValue();
            if (prevSmartStockModel != null) {
                if (prevSmartStockModel.data != null) {
                    // Earlier pages are inserted before the new rows, so after two pages of 100
                    // the stored model holds 200 rows in request order, while its header, cols and
                    // total come from the newest response.
                    smartStockModel.data.addAll(0, prevSmartStockModel.data);
                }
            }
            stocksLiveData.setValue(smartStockModel);
        }
        this.isEndOfData.setValue(isEndOfData);
    }

    /**
     * Asks which custom lists contain the given stock and hands the answer, together with the
     * stock, to the fragment if it is still alive.
     */
    public void getCustomListStockInList(SmartStockModel.SmartStockModelData stockData) {
        String userKey = mApp.getmAccessKey();
        String securityId = String.valueOf(stockData.securityId);

        retrofitUtil.getCustomListStockInListV2(userKey, securityId, mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<CustomListStockInListModel>() {
                    @Override
                    public void _onNext(CustomListStockInListModel customListStockInListModel) throws IllegalAccessException {
                        MarketBaseListFragment fragment = fragmentRef.get();
                        if (fragment != null) {
                            fragment.showCustomListStockInList(customListStockInListModel, stockData);
                        }
                    }

                    @Override
                    public void _onError(String message) {
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                    }
                });
    }

    public LiveData getIsEndOfData() { return this.isEndOfData; }

    /**
     * Offset and limit are read here and read again by processData when the response arrives, so
     * they should stay unchanged until then for the append and end check to match the requested
     * page.
     */
    public void getMarketStockList(String market, String rankType) {
        int iMarketId = convertMarketId(market);

        MarketOverViewRequestModel model = new MarketOverViewRequestModel(rankType, mApp.getLang(), this.limit, this.offset, iMarketId);
        // INDEX and INDUSTRY boards use getIndexStockList with the fixed sort from getSort; every
        // other rank type posts the request model.
        if ("INDEX".equals(rankType) || "INDUSTRY".equals(rankType)) {
            String sort = getSort();
            retrofitUtil.getIndexStockList(
                            mApp.getLang(),
                            iMarketId,
                            this.offset,
                            this.limit,
                            false,
                            sort,
                            rankType
                    )
                    .compose(RxSchedulersHelper.io_main())
                    .subscribe(new RxOberverver<SmartStockModel>() {
                        @Override
                        public void _onNext(SmartStockModel smartStockModel) throws IllegalAccessException {
                            processData(smartStockModel);
                        }

                        @Override
                        public void _onError(String message) {

                        }

                        @Override
                        public void _onSubscribe(Disposable d) {

                        }
                    });
        }
        else {
            retrofitUtil.getMarketStockList(model)
                    .compose(RxSchedulersHelper.io_main())
                    .subscribe(new RxOberverver<SmartStockModel>() {
                        @Override
                        public void _onNext(SmartStockModel smartStockModel) throws IllegalAccessException {
                            processData(smartStockModel);
                        }

                        @Override
                        public void _onError(String message) {

                        }

                        @Override
                        public void _onSubscribe(Disposable d) {

                        }
                    });
        }
    }

    /**
     * Builds a one-entry sort list, id 4002 with order D, and returns it as JSON.
     */
    public String getSort() {
        Gson sr = new Gson();

        List<Map<String, String>> sortArray = new ArrayList<Map<String, String>>();
        Map<String, String> sortInfo = new HashMap<String, String>();
        sortInfo.put("id", "4002");
        sortInfo.put("order", "D");
        sortArray.add(sortInfo);
        return sr.toJson(sortArray);
    }

    public LiveData getStocks() { return this.stocksLiveData; }

    /**
     * Adds a stock to a custom list and shows a toast either way: a fixed message on success, the
     * server message on failure.
     */
    public void postCustomListAddStock(String listId, String securityId) {
        String userKey = mApp.getmAccessKey();
        retrofitUtil.postCustomListAddStock(userKey, listId, securityId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>(){
                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        ToastUtils.showShortToastSafe(R.string.Added);
                    }

                    @Override
                    public void _onError(String message) {
                        ToastUtils.showShortToastSafe(message);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * After a new list is created, the stock's list membership is fetched again so the fragment
     * receives it including the new list.
     */
    public void postCustomListCreate(String newListTitle, SmartStockModel.SmartStockModelData stockData) {
        String userKey = mApp.getmAccessKey();

        retrofitUtil.postCustomListCreate(userKey, newListTitle)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        ToastUtils.showShortToastSafe(R.string.New_Portfolio_Successful);
                        getCustomListStockInList(stockData);
                    }

                    @Override
                    public void _onError(String message) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Removes a stock from a custom list, with the same toast handling as postCustomListAddStock.
     */
    public void postCustomListDelStock(String listId, String securityId) {
        String userKey = mApp.getmAccessKey();

        retrofitUtil.postCustomListDelStock(userKey, listId, securityId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        ToastUtils.showShortToastSafe(R.string.Deleted);
                    }

                    @Override
                    public void _onError(String message) {
                        ToastUtils.showShortToastSafe(message);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {

                    }
                });
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Moves to the next page: with limit 100 the offsets go 0, 100, 200. Call it before
     * getMarketStockList to load more, and call setOffset(0) to start over.
     */
    public void setNextOffset() { this.offset += this.limit; }

    public void setOffset(int offset) { this.offset = offset; }

    public void setupKey(String bordr) {
        this.bordr = bordr;
    }
}
