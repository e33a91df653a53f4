/*
 * Issues the network requests behind a stock detail screen and relays the results. Price data,
 * screener groups, screener check lists and the stock's custom-list membership go out through
 * requestCallBackListener, while add, delete and create actions on custom lists answer with
 * toasts. Each request runs through ApiFactory with RxSchedulersHelper.io_main() and is answered
 * in an RxOberverver, and every listener call is skipped when the listener is null. The only
 * chaining is a retry loop for price requests and a membership refetch after a list is created.
 */
package com.lanvitra.phone.ui.viewModels;

import androidx.lifecycle.ViewModel;

import com.lanvitra.MSApplication;
import com.lanvitra.models.CategoryGroupModel;
import com.lanvitra.models.FundamentalModel;
import com.lanvitra.models.MarketPriceModelV2;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.models.StockCheckListModel;
import com.lanvitra.models.StockInList;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockDetailMasterViewModel extends ViewModel {
    public MSApplication mApp = MSApplication.getInstance();
    public ApiFactory retrofitUtil = ApiFactory.getInstance();

    /**
     * Set by the host screen; while it is null, fetched results are dropped rather than delivered,
     * since every callback site checks it first.
     */
    public RequestCallBackListener requestCallBackListener = null;




    /**
     * Receives each fetch result from this view model; the interface has no error method, so
     * failures reach the user only as toasts or not at all.
     */
    public interface RequestCallBackListener {
          void screenerFetched(CategoryGroupModel categoryGroupModel);
          void stockCheckListFetched(StockCheckListModel model);
          void stockCustomListFetched(List<Map<String, String>> list);

        void showPrice(FundamentalModel priceModel);
        void showPriceTime(MarketPriceModelV2 priceModel);

    }






    /**
     * Requests price data and, on an error whose text contains "500", calls itself again with one
     * less retry, so a caller that passes 3 gets at most four requests. Each retry is a fresh
     * subscription made from the failing observer's error callback.
     */
    private void getPriceWithRetry(String securityId, int maxRetries) {
        retrofitUtil.getPrice(mApp.getmAccessKey(), securityId, mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<FundamentalModel>() {
                    @Override
                    public void _onSubscribe(Disposable disposable) {}

                    @Override
                    public void _onNext(FundamentalModel fundamentalModel) {
                        if (requestCallBackListener != null){
                            requestCallBackListener.showPrice(fundamentalModel);
                        }
                    }

                    @Override
                    public void _onError(String s) {
                        // Server errors (500) are retried until the retry budget is used up
                        if (s.contains("500")) {
                            // Trace from getPrice: attempts run with budgets 3, 2, 1 and 0 in
                            // turn, and only when the attempt made with 0 also fails with "500"
                            // does the give-up toast appear.
                            if (maxRetries > 0) {
                                getPriceWithRetry(securityId, maxRetries - 1);
                            } else {
                                ToastUtils.showShortToastSafe("Failed to get price after multiple retries.");
                            }
                        } else {
                            // UI에 오류 메시지 표시
                            ToastUtils.showShortToastSafe("Failed to get price: " + s);
                        }
                    }


                });
    }

    public void getPrice(String securityId) {
        getPriceWithRetry(securityId, 3);
    }

    /**
     * Fetches the timed price model and hands it to showPriceTime; errors are dropped silently and
     * there is no retry, unlike getPrice.
     */
    public void getPriceTime(String securityId){
        retrofitUtil.getPriceV2(mApp.getmAccessKey(), securityId,mApp.getLang()).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<MarketPriceModelV2>() {
            @Override
            public void _onSubscribe(Disposable disposable) {
            }
            @Override
            public void _onNext(MarketPriceModelV2 priceModel) {
                if (requestCallBackListener != null){
                    requestCallBackListener.showPriceTime(priceModel);
                }
            }

            @Override
            public void _onError(String s) {
            }
        });
    }

    /**
     * Loads every screener group for a market, taking the saved market type when none is passed,
     * and converts the market name into the numeric id the request expects.
     */
    public void getScreenerGetAll(String market){

        if (market == null){
            market = SharedPreferenceUtil.getMarketType();
        }
        // Starts at "1", so any name other than the three listed falls to the default branch and
        // also requests market 1.
        String marketp = "1";
        switch (market){
            case "ASHARES":
                marketp = "1";
                break;
            case "HKSHARES":
                marketp = "2";
                break;
            case "USSHARES":
                marketp = "3";
                break;
            default:
                break;
        }

        // The string id is parsed to an Integer; by this point it is always one of "1", "2" or
        // "3".
        retrofitUtil.getScreenerGetAllV2(mApp.getmAccessKey(), mApp.getLang(),Integer.valueOf(marketp) ).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<CategoryGroupModel>() {
            @Override
            public void _onSubscribe(Disposable disposable) {

            }

            @Override
            public void _onNext(CategoryGroupModel categoryGroupModel) throws IllegalAccessException {
                if (requestCallBackListener != null){
                    requestCallBackListener.screenerFetched(categoryGroupModel);
                }
            }

            @Override
            public void _onError(String s) {

            }
        });
    }

    /**
     * Fetches the check list for one security against the screener given by screenerSettings;
     * Arrays.asList builds the id list the request takes from screenerSettings.id.
     */
    public void stockCheckListWithScreener( ScreenerSettingsModel.ScreenerSettings screenerSettings , String securityId){

        List<String> screenerIds =  Arrays.asList(screenerSettings.id);
        retrofitUtil.stockCheckListWithScreener( mApp.getmAccessKey() , mApp.getLang(), securityId , screenerIds).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<StockCheckListModel>() {
            @Override
            public void _onSubscribe(Disposable disposable) {
            }
            @Override
            public void _onNext(StockCheckListModel stockCheckListModel) throws IllegalAccessException {
                if (requestCallBackListener != null){
                    requestCallBackListener.stockCheckListFetched(stockCheckListModel);
                }
            }

            @Override
            public void _onError(String s) {

            }
        });
    }

    /**
     * Fetches which custom lists contain the security and flattens each entry into a map keyed
     * ListId, ListName and InList before passing the list to stockCustomListFetched.
     */
    public void getCustomListStockInList(String securityId){
        retrofitUtil.getCustomListStockInList( mApp.getmAccessKey() , securityId , mApp.getLang()).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<StockInList>() {
            @Override
            public void _onSubscribe(Disposable d) {}

            @Override
            public void _onNext(StockInList stockInList) {
                if (requestCallBackListener != null){
                    // The conversion is done only when a listener is set. The raw List and HashMap
                    // let each value keep its own type, so InList holds whatever isInList returns
                    // rather than text.
                    List arrayList = new ArrayList<>();
                    for (StockInList.DataDTO data : stockInList.getData()) {
                        HashMap map = new HashMap<>();

                        map.put("ListId", data.getListId());
                        map.put("ListName", data.getListName());
                        map.put("InList", data.isInList());
                        arrayList.add(map);
                    }
                    requestCallBackListener.stockCustomListFetched(arrayList);
                }
            }

            @Override
            public void _onError(String e) {}
        });
    }

    /**
     * Removes the security from the given custom list; on failure the server's error text is shown
     * as is.
     */
    public void postCustomListDelStock(String listId , String securityId){
        retrofitUtil.postCustomListDelStock( mApp.getmAccessKey() , listId ,securityId).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<UserPrefs>() {
            @Override
            public void _onSubscribe(Disposable disposable) {
            }

            @Override
            public void _onNext(UserPrefs userPrefs) {
                // Success and failure both show a message. The membership list is not refetched after
                // deleting or adding.
                ToastUtils.showShortToastSafe(R.string.Deleted);
            }

            @Override
            public void _onError(String s) {
                ToastUtils.showShortToastSafe(s);
            }
        });
    }

    /**
     * Adds the security to the given custom list, reporting success and failure through toasts
     * just as postCustomListDelStock does.
     */
    public void postCustomListAddStock(String listId , String securityId){
        retrofitUtil.postCustomListAddStock( mApp.getmAccessKey() , listId ,securityId).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<UserPrefs>() {
            @Override
            public void _onSubscribe(Disposable disposable) {
            }

            @Override
            public void _onNext(UserPrefs userPrefs) {
                ToastUtils.showShortToastSafe(R.string.Added);
            }

            @Override
            public void _onError(String s) {
                ToastUtils.showShortToastSafe(s);
            }
        });
    }

    /**
     * Creates a custom list by name; securityId is not sent with the create request and is used
     * only to reload membership afterwards.
     */
    public void postCustomListCreate(String listName ,String securityId){
        retrofitUtil.postCustomListCreate( mApp.getmAccessKey() , listName).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<UserPrefs>() {
            @Override
            public void _onSubscribe(Disposable disposable) {
            }

            @Override
            public void _onNext(UserPrefs userPrefs) {
                ToastUtils.showShortToastSafe(R.string.New_Portfolio_Successful);
                // Refetching membership makes stockCustomListFetched deliver a list that includes
                // the new one; a failed create shows nothing.
                getCustomListStockInList(securityId);

            }

            @Override
            public void _onError(String s) {
            }
        });
    }
}
