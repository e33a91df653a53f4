/*
 * Presenter for the sort-settings screen. It first loads the filter settings' sort options for a
 * market and shows them, then loads the user's saved query, sort and enable flag, so the view gets
 * the saved choice after the options exist. postUserDataSet stores a new value and closes the
 * screen when it succeeds.
 */
package com.lanvitra.phone.presenter.StockSelection;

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

public class SortProStockPresenter extends BasePresenter<StockSelectionContract.SortproView> implements StockSelectionContract.SortproPresenter {
    /**
     * Rows of the latest user-data response; emptied when getUserDataGet starts and replaced by
     * the returned table.
     */
    List<Map<String, String>> maps = new ArrayList<Map<String, String>>();

    public SortProStockPresenter(StockSelectionContract.SortproView view) {
        attachView(view);
    }

    @Override
    public void getScreenerFilterSettings(String marketId, String names) {
        // names is not part of this request. It is kept for the user-data request chained after
        // the sorts are shown. If this request fails, neither the sorts nor the saved settings are
        // loaded.
        retrofitUtil.getScreenerFilterSettings(marketId, mApp.getmAccessKey(), mApp.getLang())
                .compose(RxSchedulersHelper.<StockSelectionModel>io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onError(String msg) {

                    }

                    @Override
                    public void _onNext(StockSelectionModel headBean) {
                        mvpView.showScreenerFilterSettings(headBean.GetTable(headBean.sorts));
                        getUserDataGet(names);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }
                });
    }

    @Override
    public void getUserDataGet(String names) {
        maps.clear();
        retrofitUtil.getUserDataGet(mApp.getmAccessKey(), names)
                .compose(RxSchedulersHelper.<StockSelectionModel>io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onError(String msg) {

                    }

                    @Override
                    public void _onNext(StockSelectionModel headBean) {
                        JSONObject jsonObject = null;
                        String query = null;
                        String sort = null;
                        boolean selected = false;
                        // query and sort stay null, and selected stays false, when there is no
                        // saved row or its JSON does not parse. A record that lacks enable still
                        // passes its query and sort, with selected false.
                        if (headBean.data != null && headBean.GetTable(headBean.data).size() > 0) {
                            maps = headBean.GetTable(headBean.data);
                            String data = maps.get(0).get("value");
                            try {
                                jsonObject = new JSONObject(data);
                                query = jsonObject.getString("query");
                                sort = jsonObject.getString("sort");
                                jsonObject.getString("marketId");
                                selected = jsonObject.getBoolean("enable");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        mvpView.showUserDataGet(query, sort, selected);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }
                });
    }

    @Override
    public void postUserDataSet(String names, String value) {
        // Stores value under names; on success the view closes through backPress unless mvpView is
        // null.
        retrofitUtil.postUserDataSet(names, value)
                .compose(RxSchedulersHelper.<StockSelectionModel>io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onError(String msg) {

                    }

                    @Override
                    public void _onNext(StockSelectionModel t) {
                        if (mvpView != null) {
                            mvpView.backPress();
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                    }
                });
    }
}
