/*
 * Loads the data shown on a stock detail screen and runs the custom-list actions for that stock.
 * Each public method starts one retrofitUtil request, composes it with
 * RxSchedulersHelper.io_main(), and subscribes an RxOberverver whose _onNext turns the reply into
 * a view call or a toast. The fetch methods register their Disposable with addSubscrebe from
 * BasePresenter. Most callbacks check mvpView for null, so a reply that arrives with no view
 * attached is dropped. Failed fetches are ignored, add and delete show the error message as a
 * toast, and creating a list re-fetches list membership afterwards.
 */
package com.lanvitra.phone.presenter.stockboard;

import com.lanvitra.models.FundamentalModel;
import com.lanvitra.models.MarketPriceModelV2;
import com.lanvitra.models.StockEarningsSummaryAnnual;
import com.lanvitra.models.StockEarningsSummaryQuarter;
import com.lanvitra.models.StockInList;
import com.lanvitra.models.StockIndicator;
import com.lanvitra.models.StockNewsModel;
import com.lanvitra.models.StockProfile;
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

public class StockDetailPresenter extends BasePresenter<StockBoardContract.DetailView> implements StockBoardContract.DetailPresenter {

    /**
     * The view is attached here, before any request method can be called on this presenter.
     */
    public StockDetailPresenter(StockBoardContract.DetailView view) {
        attachView(view);
    }

    @Override
    public void getCustomListStockInList(String securityId) {
        // Sends the access key, securityId and language; each DataDTO in the reply becomes one row
        // for the view.
        retrofitUtil.getCustomListStockInList(mApp.getmAccessKey(), securityId, mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockInList>() {
                    @Override
                    public void _onNext(StockInList stockInList) {
                        if (mvpView != null) {
                            // Each DTO becomes a map with exactly the keys ListId, ListName and
                            // InList, in reply order; the view must read these same key strings,
                            // so renaming one here changes what it finds.
                            List<HashMap<String, Object>> datas = new ArrayList<>();
                            for (StockInList.DataDTO dataDTO : stockInList.getData()) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("ListId", dataDTO.getListId());
                                map.put("ListName", dataDTO.getListName());
                                map.put("InList", dataDTO.isInList());
                                datas.add(map);
                            }
                            // The raw (List) cast skips the compile-time generic element check;
                            // the maps are passed on as they are, without conversion.
                            mvpView.showCustomListStockInList((List) datas);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    // Errors are ignored here and in the other fetches, so the view keeps whatever
                    // it showed before.
                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    @Override
    public void getEarningsSummaryAnnual(String code, String securityId) {
        retrofitUtil.getEarningsSummaryAnnual(securityId, mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockEarningsSummaryAnnual>() {
                    @Override
                    public void _onNext(StockEarningsSummaryAnnual stockEarningsSummaryAnnual) {
                        if (mvpView != null) {
                            List<StockEarningsSummaryAnnual.Data> datas = stockEarningsSummaryAnnual.getData();
                            // A null or empty list skips the view call entirely, so earlier rows
                            // stay on screen rather than being cleared; for example, a reply whose
                            // data has size 0 changes nothing.
                            if (datas != null && datas.size() > 0) {
                                mvpView.bindEaningsSummaryAnnualDatas(datas);
                            }
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    @Override
    public void getEarningsSummaryQuarter(String marketId, String securityId) {
        // The quarterly summary also passes the market id and access key, though only securityId
        // and the language are sent; empty results are skipped the same way as the annual ones.
        retrofitUtil.getEarningsSummaryQuarter(marketId, mApp.getmAccessKey(), securityId, mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockEarningsSummaryQuarter>() {
                    @Override
                    public void _onNext(StockEarningsSummaryQuarter stockEarningsSummaryQuarter) {
                        if (mvpView != null) {
                            List<StockEarningsSummaryQuarter.Data> datas = stockEarningsSummaryQuarter.getData();
                            if (datas != null && datas.size() > 0) {
                                mvpView.bindEaningsSummaryQuarterDatas(datas);
                            }
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    @Override
    public void getIndicator(String securityId, String stockCode) {
        // The access key, securityId, language and stockCode are sent in that order.
        retrofitUtil.getIndicator(mApp.getmAccessKey(), securityId, mApp.getLang(), stockCode)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockIndicator>() {


                    @Override
                    public void _onNext(StockIndicator stockIndicator) {
                        StockIndicator.HeaderDTO headerDTO = stockIndicator.getHeader();
                        StockIndicator.DataDTO dataBean = stockIndicator.getData();
                        ArrayList<HashMap<String, String>> mDatas = new ArrayList<>();
                        // Rows are built only when a header arrives; with a null header no rows
                        // are made and showIndicator is never called. Each row pairs a header
                        // label with the matching data field, so mDatas holds exactly five rows,
                        // in this fixed order, whenever the view is called.
                        if (headerDTO != null) {
                            // 3年EPS增长率
                            parseIndicatorData(mDatas, headerDTO.getEPSGrowthRate3Yr(), dataBean.getEPSGrowthRate3Yr());
                            // 3年EPS增长稳定性
                            parseIndicatorData(mDatas, headerDTO.getEPSGrowthRateStability3Yr(), dataBean.getEPSGrowthRateStability3Yr());
                            // 5年EPS增长率
                            parseIndicatorData(mDatas, headerDTO.getEPSGrowthRate5Yr(), dataBean.getEPSGrowthRate5Yr());
                            // 5年EPS增长稳定性
                            parseIndicatorData(mDatas, headerDTO.getEPSGrowthRateStability5Yr(), dataBean.getEPSGrowthRateStability5Yr());
                            // 5年PE区间
                            parseIndicatorData(mDatas, headerDTO.getPERange5Yr(), dataBean.getPERange5Yr());

                            if (mvpView != null) {
                                // The view gets both the full response and the five prepared label
                                // and value rows.
                                mvpView.showIndicator(stockIndicator, mDatas);
                            }
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onError(String msg) {

                    }

                });
    }

    /**
     * Appends one row map with the keys head and value to mDatas, so row order follows call order;
     * a null head or value is stored as is, since HashMap allows null values.
     */
    private void parseIndicatorData(ArrayList<HashMap<String, String>> mDatas, String head, String value) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("head", head);
        datas.put("value", value);
        mDatas.add(datas);
    }

    @Override
    public void getNews(String securityId) {
        retrofitUtil.getNews(securityId, "1", "30", mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockNewsModel>() {
                    @Override
                    public void _onNext(StockNewsModel stockNewsModel) {
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    @Override
    public void getPrice(String securityId) {
        // The FundamentalModel reply goes to showPrice unchanged.
        retrofitUtil.getPrice(mApp.getmAccessKey(), securityId, mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<FundamentalModel>() {
                    @Override
                    public void _onNext(FundamentalModel fundamentalModel) {
                        if (mvpView != null) {
                            mvpView.showPrice(fundamentalModel);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onError(String msg) {
                    }
                });
    }

    @Override
    public void getProfile(String securityId) {
        retrofitUtil.getProfile(mApp.getmAccessKey(), securityId, mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockProfile>() {
                    @Override
                    public void _onNext(StockProfile stockProfile) {
                        if (mvpView != null) {
                            mvpView.showProfile(stockProfile);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    @Override
    public void getPriceTime(String securityId) {
        // Uses the V2 price endpoint and hands its MarketPriceModelV2 to showPriceTime; this is a
        // separate request from getPrice, which returns a FundamentalModel.
        retrofitUtil.getPriceV2(mApp.getmAccessKey(), securityId, mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<MarketPriceModelV2>() {
                    @Override
                    public void _onNext(MarketPriceModelV2 marketPriceModelV2) {
                        if (mvpView != null) {
                            mvpView.showPriceTime(marketPriceModelV2);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    @Override
    public void postCustomListAddStock(String listId, String securityId) {
        // Adds securityId to the list listId. Success shows the Added string and failure shows the
        // message passed to _onError; only toasts are used, so no view call is made.
        retrofitUtil.postCustomListAddStock(mApp.getmAccessKey(), listId, securityId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        ToastUtils.showShortToastSafe(R.string.Added);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                    }

                    @Override
                    public void _onError(String msg) {
                        ToastUtils.showShortToastSafe(msg);
                    }
                });
    }

    @Override
    public void postCustomListCreate(String listName, String securityId) {
        // Only the list name is sent; securityId is kept for the membership refresh after success.
        retrofitUtil.postCustomListCreate(mApp.getmAccessKey(), listName)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        ToastUtils.showShortToastSafe(R.string.New_Portfolio_Successful);
                        // The refresh runs only after the create call succeeds, so the re-fetched
                        // rows can include the new list.
                        getCustomListStockInList(securityId);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                    }

                    // A failed create shows no message and skips the refresh.
                    @Override
                    public void _onError(String msg) {
                    }
                });
    }

    @Override
    public void postCustomListDelStock(String listId, String securityId) {
        // Removes securityId from listId; as with adding, the result is only reported as a toast
        // and membership is not re-fetched.
        retrofitUtil.postCustomListDelStock(mApp.getmAccessKey(), listId, securityId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        ToastUtils.showShortToastSafe(R.string.Deleted);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                    }

                    @Override
                    public void _onError(String msg) {
                        ToastUtils.showShortToastSafe(msg);
                    }
                });
    }

}
