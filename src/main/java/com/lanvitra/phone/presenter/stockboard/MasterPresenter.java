/*
 * Drives the stock-board master screen. It loads the evaluation tables, a custom evaluation and
 * the price, and manages which custom lists hold the stock. Each method sends one retrofit request
 * with the app's access key and language through RxSchedulersHelper.io_main() and hands the result
 * to mvpView. Creating a list reloads membership through getCustomListStockInList, while adding or
 * deleting a stock only shows a toast and never refreshes the view. Errors are dropped in every
 * handler here.
 */
package com.lanvitra.phone.presenter.stockboard;

import com.lanvitra.models.FundamentalModel;
import com.lanvitra.models.StockInList;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.StockBoardContract;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterPresenter extends BasePresenter<StockBoardContract.StockBoardMasterView>
        implements StockBoardContract.StockBoardMasterPrensenter {

    public MasterPresenter(StockBoardContract.StockBoardMasterView view) {
        attachView(view);
    }

    @Override
    public void getEvaluation(String securityId,String marketId) {
        // securityId comes before marketId in both this method and the retrofit call.
        retrofitUtil.getEvaluation(mApp.getmAccessKey(), mApp.getLang(),securityId, marketId).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<FundamentalModel>() {

                               @Override
                               public void _onError(String error) {

                               }

                               @Override
                               public void _onSubscribe(Disposable d) {
                                   addSubscrebe(d);
                               }

                               @Override
                               public void _onNext(FundamentalModel result) {
                                   // The masters and data sections of the response are each
                                   // converted with GetTable and passed to the view together.
                                   // Unlike getPrice, there is no mvpView null check here.
                                   mvpView.showEvaluation(result.GetTable(result.masters),result.GetTable(result.data));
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
                        // Shows the price only while a view is attached.
                        if(mvpView!=null)
                            mvpView.showPrice(result);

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
                // Builds one map per custom list, with the keys ListId, ListName and InList, the
                // same shape used by the detailed-item presenter.
                if(mvpView!=null){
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
    public void getCustomEvaluation(String id) {
        retrofitUtil.getCustomEvaluation(mApp.getmAccessKey(),mApp.getLang(),id).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<FundamentalModel>() {
                               @Override
                               public void _onError(String error) {

                               }

                               @Override
                               public void _onSubscribe(Disposable d) {
                                   addSubscrebe(d);
                               }

                               @Override
                               public void _onNext(FundamentalModel result) {
                                   // The whole model goes to the view along with the table built
                                   // from its data section.
                                   mvpView.showCustomEvaluation(result,result.GetTable(result.data));
                               }
                });
    }

    @Override
    public void postCustomListAddStock(String id, String securityId) {
        // On success this only shows a toast and does not ask the view to refresh, and errors are
        // dropped.
        retrofitUtil.postCustomListAddStock(mApp.getmAccessKey(), id, securityId).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<UserPrefs>() {
            @Override
            public void _onError(String error) {

            }

            @Override
            public void _onSubscribe(Disposable d) {
            }

            @Override
            public void _onNext(UserPrefs result) {
                ToastUtils.showShortToastSafe(R.string.Added);
            }
        });
    }

    @Override
    public void postCustomListCreate(String ListName, String securityId) {
        // Only the list name is sent. securityId is used after success to reload membership for
        // this stock.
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
                // Ends in showCustomListStockInList, so the view sees the new list.
                getCustomListStockInList(securityId);
            }
        });
    }

    @Override
    public void postCustomListDelStock(String id, String securityId) {
        // Like adding, success only shows the Deleted toast and the view is not refreshed.
        retrofitUtil.postCustomListDelStock(mApp.getmAccessKey(), id, securityId).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<UserPrefs>() {
            @Override
            public void _onError(String error) {

            }

            @Override
            public void _onSubscribe(Disposable d) {
            }

            @Override
            public void _onNext(UserPrefs result) {
                ToastUtils.showShortToastSafe(R.string.Deleted);
            }
        });

    }
}
