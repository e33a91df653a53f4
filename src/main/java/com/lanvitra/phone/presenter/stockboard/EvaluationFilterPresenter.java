/*
 * Loads stock-screener filter settings for a market and the user's saved filter query, and saves a
 * filter back. getScreenerFilterSettings sends the two query frames' names, tables and frames,
 * plus the predefined scope table, to the view. It then calls getUserDataGet, so the saved query
 * arrives after the frames are shown. getUserDataGet reads the first stored row, parses its value
 * as JSON and passes the query field, or null, to the view. postUserDataSet stores a value and
 * then sends the view back.
 */
package com.lanvitra.phone.presenter.stockboard;

import com.lanvitra.models.StockSelectionModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationFilterPresenter extends BasePresenter<StockSelectionContract.CustomView>
        implements StockSelectionContract.CustomPresenter {
    /**
     * Rows from the latest user-data response. It is cleared when getUserDataGet starts and
     * replaced when rows arrive.
     */
    List<Map<String,String>> maps=new ArrayList<>();
    public EvaluationFilterPresenter(StockSelectionContract.CustomView mvpView) {
        attachView(mvpView);

    }

    @Override
    public void getScreenerFilterSettings(String marketId,String userDataName) {
        retrofitUtil.getScreenerFilterSettings(marketId,mApp.getmAccessKey(),mApp.getLang())
                .compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onError(String error) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(StockSelectionModel result) {
                        // GetTable turns each structure into a list of string maps. getQueryFrame
                        // is applied to the same two frame structures.
                        mvpView.showScreenerFilterSettings(result.queryFrame1_Name,
                                result.queryFrame2_Name,
                                result.GetTable(result.queryFrame1_Structure),
                                result.GetTable(result.queryFrame2_Structure),
                                result.GetTable(result.queryPredefinedScope),
                                result.getQueryFrame(result.queryFrame1_Structure),
                                result.getQueryFrame(result.queryFrame2_Structure));
                        // Chained here so the saved query is requested only after the filter
                        // frames reach the view.
                        getUserDataGet(userDataName);
                    }
                });

    }

    @Override
    public void getUserDataGet(String name) {// 获取自定义筛选
        maps.clear();
        retrofitUtil.getUserDataGet(mApp.getmAccessKey(),name)
                .compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<StockSelectionModel>() {
            @Override
            public void _onError(String error) {

            }

            @Override
            public void _onSubscribe(Disposable d) {
                addSubscrebe(d);
            }

            @Override
            public void _onNext(StockSelectionModel result) {
                String value=null;
                // value stays null unless data is present and its table has at least one row.
                if(result.data!=null&&result.GetTable(result.data).size()>0)
                {
                    maps=result.GetTable(result.data);
                    // Only the first row is read. Its "value" string is expected to be JSON, and
                    // the "query" member is extracted, so {"query":"q"} yields "q".
                    value=maps.get(0).get("value");
                    try {
                        JSONObject jsonObject=new JSONObject(value);
                        value=jsonObject.getString("query");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        value=null;
                    }
                }
                // The view is called on every successful response, and null means no saved query.
                mvpView.showUserDataGet(value);
            }
        });

    }

    @Override
    public void postUserDataSet(String name, String value) {
        // Unlike the other requests, no access key or language is passed.
        retrofitUtil.postUserDataSet(name,value).compose(RxSchedulersHelper.io_main()).subscribe(
                new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onError(String error) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(StockSelectionModel result) {
                        // On a successful save the view is sent back.
                        if(mvpView!=null)
                            mvpView.backPress();
                    }
                });
    }

}
