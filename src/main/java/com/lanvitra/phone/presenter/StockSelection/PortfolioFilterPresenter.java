/*
 * Loads a market's screener filter layout and the user's saved filter, and pushes both to the
 * portfolio view. It can also request total and count for a list query and save a key/value
 * setting. getScreenerFilterSettings starts the flow: once the view has the two frame names, their
 * tables and frames and the predefined scope, it chains into getUserDataGet with the caller's key.
 * The saved query, sort and enable flag therefore always arrive after the layout. The maps field
 * is shared state that holds the rows of the last user data reply.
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

public class PortfolioFilterPresenter extends BasePresenter<StockSelectionContract.ProtfolioView> implements StockSelectionContract.ProtfolioPresenter {

    public PortfolioFilterPresenter(StockSelectionContract.ProtfolioView view) {
        attachView(view);
    }

    /**
     * Rows of the latest user data reply. They are cleared at the start of each getUserDataGet and
     * replaced only when the reply has at least one row, so after an empty reply the field stays
     * empty.
     */
    List<Map<String, String>> maps = new ArrayList<>();

    @Override
    public void getScreenerFilterSettings(String marketId,String names) {
        retrofitUtil.getScreenerFilterSettings(marketId,mApp.getmAccessKey(), mApp.getLang())
                .compose(RxSchedulersHelper.<StockSelectionModel>io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onError(String msg) {

                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        // Handed to the base presenter through addSubscrebe; getWonListID and
                        // postUserDataSet skip this step.
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(StockSelectionModel model) {

                        // Each structure is read twice, once as a table by GetTable and once as a
                        // frame by getQueryFrame. The view gets them in the order frame 1 name,
                        // frame 2 name, frame 1 table, frame 2 table, scope table, frame 1 frame,
                        // frame 2 frame.
                        mvpView.showScreenerFilterSettings(model.queryFrame1_Name, model.queryFrame2_Name,model.GetTable(model.queryFrame1_Structure), model.GetTable(model.queryFrame2_Structure),model.GetTable(model.queryPredefinedScope),
                                model.getQueryFrame(model.queryFrame1_Structure),model.getQueryFrame(model.queryFrame2_Structure));
                        // The caller's names value is used as the user data key for the follow-up
                        // request.
                        getUserDataGet(names);
                    }
                });
    }

    @Override
    public void getUserDataGet(String key) {
        maps.clear();
        retrofitUtil.getUserDataGet(mApp.getmAccessKey(), key)
                .compose(RxSchedulersHelper.<StockSelectionModel>io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onError(String msg) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(StockSelectionModel model) {
                        // query and sort stay null and enable stays false unless parsing reaches
                        // them, and the view is told in every success case, even when there are no
                        // rows.
                        String query = null, sort = null;
                        boolean enable = false;
                        if (model.data != null && model.GetTable(model.data).size() > 0) {
                            maps = model.GetTable(model.data);
                            try {
                                // Only the first row's value is parsed, as a JSON object string.
                                // Keys are read in order, so if marketId is absent the exception
                                // comes after query and sort are set, and the view gets them with
                                // enable still false.
                                JSONObject jsonObject = new JSONObject(maps.get(0).get("value"));
                                query = jsonObject.getString("query");
                                sort = jsonObject.getString("sort");
                                // only checks that the key is present
                                jsonObject.getString("marketId");
                                enable = jsonObject.getBoolean("enable");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        mvpView.showUserDataGet(query, sort, enable);
                    }
                });
    }

    @Override
    public void getWonListID(String marketId, String portfolioName, String query, String sort, String getCount, String... boardIds) {
        retrofitUtil.getWonListID(marketId, portfolioName, mApp.getmAccessKey(), mApp.getLang(), query,sort, getCount, boardIds)
                .compose(RxSchedulersHelper.<StockSelectionModel>io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onError(String msg) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void _onNext(StockSelectionModel model) {
                        // Unlike the other replies in this presenter, the view is null-checked
                        // before use.
                        if (mvpView != null) {
                            mvpView.showWonListID(model.total, model.count);
                        }
                    }
                });
    }

    @Override
    public void postUserDataSet(String key,String value) {
        // Only key and value are passed, with no access key or language. A successful save closes
        // the screen through backPress, while a failure leaves it open.
        retrofitUtil.postUserDataSet(key, value)
                .compose(RxSchedulersHelper.<StockSelectionModel>io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onError(String msg) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void _onNext(StockSelectionModel model) {
                        if (mvpView != null) {
                            mvpView.backPress();
                        }
                    }
                });
    }
}
