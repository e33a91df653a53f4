/*
 * Drives the detailed evaluation screen for one security: price and price-time quotes, wisdom
 * items, custom-list membership, and adding, creating and deleting custom lists. Each method sends
 * one retrofit request with the app's access key and language, runs it through
 * RxSchedulersHelper.io_main(), and passes the result to mvpView. getInList chains two requests
 * and merges their rows into the shared field list. Creating a list then calls
 * getCustomListStockInList again, so the view receives the new membership state. Most handlers
 * check mvpView for null before use, and most register their subscription with addSubscrebe.
 */
package com.lanvitra.phone.presenter.stockboard;

import com.lanvitra.models.FundamentalModel;
import com.lanvitra.models.MarketPriceModelV2;
import com.lanvitra.models.StockInList;
import com.lanvitra.models.StockWisdomModel;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.StockBoardContract;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cache.CustomListCache;

public class EvaluationDetailedItemPresenter extends BasePresenter<StockBoardContract.EvaluationDetailedItemView>
        implements StockBoardContract.EvaluationDetailedItemPresenter {
    /**
     * Holds the merged rows from the latest getInList. It is cleared when that call starts and
     * points at the merged list once the second response arrives.
     */
    List<StockInList.DataDTO> list=new ArrayList<>();
    public EvaluationDetailedItemPresenter(StockBoardContract.EvaluationDetailedItemView view) {
        attachView(view);
    }

    @Override
    public void getCommentaryList(String marketId,String securityId) {
        // The commentary result is written to CustomListCache instead of being sent to the view.
        retrofitUtil.getCommentaryList(marketId,mApp.getmAccessKey(),mApp.getLang(),securityId).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<FundamentalModel>() {
                               @Override
                               public void _onError(String error) {

                               }

                               // This subscription is not passed to addSubscrebe, unlike the ones
                               // in getPrice, getWisdom and the membership queries.
                               @Override
                               public void _onSubscribe(Disposable d) {

                               }

                               @Override
                               public void _onNext(FundamentalModel result) {
                                   // The overview text and the table built from data are joined by
                                   // string concatenation, so the table is stored in its toString
                                   // form.
                                   CustomListCache.store(result.overview+result.GetTable(result.data));
                               }
                });
    }

    @Override
    public void getCustomListStockInList(String id) {
        retrofitUtil.getCustomListStockInList(mApp.getmAccessKey(), id,mApp.getLang()).
                compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<StockInList>() {
            @Override
            public void _onError(String error) {

            }

            @Override
            public void _onSubscribe(Disposable d) {
                addSubscrebe(d);
            }

            @Override
            public void _onNext(StockInList result) {
                // Skips the whole conversion when no view is attached.
                if(mvpView!=null){
                    // Each DataDTO becomes one map with the keys ListId, ListName and InList. For
                    // example, two custom lists where only the first holds the stock give two
                    // maps, with InList true and then false.
                    List<Map<String,Object>> list=new ArrayList<>();
                    for(StockInList.DataDTO data:result.getData()){
                        Map<String,Object> map=new HashMap<>();
                        map.put("ListId",data.getListId());
                        map.put("ListName",data.getListName());
                        map.put("InList",data.isInList());
                        list.add(map);
                    }
                    // The raw List cast drops the generic type of the map list before it is handed
                    // to the view.
                    mvpView.showCustomListStockInList((List) list);
                }

            }
        });
    }

    @Override
    public void getInList(String id) {
        // Empties the previous result first, so the field is empty while this request is in
        // flight.
        list.clear();
        // A new local accumulator per call, declared final so both anonymous classes can write to
        // it.
        final List<StockInList.DataDTO> inList=new ArrayList<>();
        // The first response is consumed inside flatMap. Only the getSecurityInCustomList response
        // reaches the subscriber, and the subscriber merges it with the rows saved here.
        retrofitUtil.getInList(mApp.getmAccessKey(),mApp.getLang(),id).flatMap(new Function<StockInList, ObservableSource<StockInList>>() {
            @Override
            public ObservableSource<StockInList> apply(@NonNull StockInList stockInList) throws Exception {
                List<StockInList.DataDTO> data= stockInList.getData();
                // Each call builds its own list, so the second response is appended to this
                // request's first result.
                inList.addAll(data);
                return retrofitUtil.getSecurityInCustomList(mApp.getmAccessKey(),mApp.getLang(),id);
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<StockInList>() {
            @Override
            public void _onError(String error) {

            }

            @Override
            public void _onSubscribe(Disposable d) {
                addSubscrebe(d);
            }

            @Override
            public void _onNext(StockInList result) {
                // Only the second response's rows are checked for null. Nothing is shown if they
                // are null.
                List<StockInList.DataDTO> data= result.getData();
                if(data!=null){
                    inList.addAll(data);
                    // The field now refers to the same list object as the local accumulator.
                    list=inList;
                    // The flag reflects only the second response. If the first returns 3 rows and
                    // the second returns 0, the view gets 3 rows and false.
                    mvpView.showInList(list,data.size()>0);
                }
            }
        });
    }

    @Override
    public void getPrice(String secId) {
        retrofitUtil.getPrice(mApp.getmAccessKey(),secId,mApp.getLang()).compose(RxSchedulersHelper.io_main()).subscribe(
                new RxOberverver<FundamentalModel>() {
                    @Override
                    public void _onError(String error) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(FundamentalModel result) {
                        if(mvpView!=null)
                            mvpView.showPrice(result);

                    }
                });
    }

    @Override
    public void getPriceTime(String secId) {
        // Uses the V2 price endpoint, whose MarketPriceModelV2 result goes to showPriceTime rather
        // than showPrice.
        retrofitUtil.getPriceV2(mApp.getmAccessKey(),secId,mApp.getLang()).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<MarketPriceModelV2>() {
            @Override
            public void _onError(String error) {

            }

            @Override
            public void _onSubscribe(Disposable d) {
                addSubscrebe(d);
            }

            @Override
            public void _onNext(MarketPriceModelV2 result) {
                if(mvpView!=null)
                    mvpView.showPriceTime(result);
            }
        });
    }

    @Override
    public void getWisdom(String id) {
        retrofitUtil.getWisdom(mApp.getmAccessKey(),mApp.getLang(),id).compose(RxSchedulersHelper.io_main()).
                subscribe(new RxOberverver<StockWisdomModel>() {
                    @Override
                    public void _onError(String error) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(StockWisdomModel result) {
                        if(mvpView!=null)
                            mvpView.showWisdom(result.getWisdomItems());
                    }
                });
    }

    @Override
    public void postCustomListAddStock(String id, String securityId) {
        retrofitUtil.postCustomListAddStock(mApp.getmAccessKey(), id, securityId).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<UserPrefs>() {
            @Override
            public void _onError(String error) {
                // Server errors for adding are shown as a short toast.
                ToastUtils.showShortToastSafe(error);
            }

            @Override
            public void _onSubscribe(Disposable d) {
            }

            @Override
            public void _onNext(UserPrefs result) {
                // On success the user sees the Added toast, then the view is asked to reload its
                // custom lists.
                ToastUtils.showShortToastSafe(R.string.Added);
                if(mvpView!=null)
                    mvpView.showRefreshCustomList();
            }
        });
    }

    @Override
    public void postCustomListCreate(String ListName, String securityId) {
        // Only the list name is sent. securityId is used after success to reload membership, so
        // the new list appears with its InList flag for this stock.
        retrofitUtil.postCustomListCreate(mApp.getmAccessKey(), ListName).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<UserPrefs>() {
            @Override
            public void _onError(String error) {

            }

            @Override
            public void _onSubscribe(Disposable d) {
            }

            @Override
            public void _onNext(UserPrefs result) {
                ToastUtils.showShortToastSafe(R.string.New_Portfolio_Successful);
                // Calls getCustomListStockInList again, which ends in showCustomListStockInList.
                getCustomListStockInList(securityId);
            }
        });
    }

    @Override
    public void postCustomListDelStock(String id, String securityId) {
        // Follows the same steps as postCustomListAddStock, but with the Deleted toast.
        retrofitUtil.postCustomListDelStock(mApp.getmAccessKey(), id, securityId).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<UserPrefs>() {
            @Override
            public void _onError(String error) {
                ToastUtils.showShortToastSafe(error);
            }

            @Override
            public void _onSubscribe(Disposable d) {
            }

            @Override
            public void _onNext(UserPrefs result) {
                ToastUtils.showShortToastSafe(R.string.Deleted);
                if(mvpView!=null)
                    mvpView.showRefreshCustomList();
            }
        });

    }
}
