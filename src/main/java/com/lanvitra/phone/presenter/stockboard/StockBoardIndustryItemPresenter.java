/*
 * Drives the stock board's industry view: it loads price and profile data for one security, ranks
 * its industry, and lets the user list, add to, create and remove custom lists that hold the
 * security. Each fetch goes through retrofitUtil with mApp's access key and language and reports
 * to the attached StockBoardIndustryItemView. getProfile is where industry data starts: its
 * response supplies the industry code that both ranking requests need, so calling getProfile also
 * fetches the rankings. The post methods report through short toasts instead of the view, and
 * postCustomListCreate refreshes list membership after a successful create.
 */
package com.lanvitra.phone.presenter.stockboard;

import com.lanvitra.models.FundamentalModel;
import com.lanvitra.models.MarketPriceModelV2;
import com.lanvitra.models.StockInList;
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
import java.util.Map;

public class StockBoardIndustryItemPresenter extends BasePresenter<StockBoardContract.StockBoardIndustryItemView>
        implements StockBoardContract.StockBoardIndustryItemPresenter {

    public StockBoardIndustryItemPresenter(StockBoardContract.StockBoardIndustryItemView view) {
        attachView(view);
    }

    @Override
    public void getCustomListStockInList(String securityId) {
        retrofitUtil.getCustomListStockInList(mApp.getmAccessKey(), securityId, mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockInList>() {
                    @Override
                    public void _onError(String error) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(StockInList stockInListModel) {
                        // Exits before building the list when no view is attached, so a late
                        // response never reaches showCustomListStockInList on a null view.
                        if (mvpView == null) {
                            return;
                        }
                        // Each DTO becomes one map with the keys ListId, ListName and InList, kept
                        // in the order of getData(). For example, two lists, only the first
                        // holding the security, give two maps whose InList values are true and
                        // then false, and empty data shows an empty list.
                        List result = new ArrayList<>();
                        for (StockInList.DataDTO dto : stockInListModel.getData()) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("ListId", dto.getListId());
                            map.put("ListName", dto.getListName());
                            map.put("InList", dto.isInList());
                            result.add(map);
                        }
                        mvpView.showCustomListStockInList(result);
                    }
                });
    }

    @Override
    public void getIndustryRankByDGRT(String industryCode, String securityId) {
        retrofitUtil.getIndustryRankByDGRT(mApp.getmAccessKey(), industryCode, mApp.getLang(),
                securityId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<FundamentalModel>() {
                    @Override
                    public void _onError(String error) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(FundamentalModel model) {
                        // The result of GetTable on model.data goes straight to the view. The DGRT
                        // and RLST methods differ only in the request they send and the view
                        // method they call.
                        mvpView.showIndustryRankByDGRT(model.GetTable(model.data));
                    }
                });
    }

    @Override
    public void getIndustryRankByRLST(String industryCode, String securityId) {
        retrofitUtil.getIndustryRankByRLST(mApp.getmAccessKey(), industryCode, mApp.getLang(),
                securityId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<FundamentalModel>() {
                    @Override
                    public void _onError(String error) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(FundamentalModel model) {
                        mvpView.showIndustryRankByRLST(model.GetTable(model.data));
                    }
                });
    }

    @Override
    public void getPrice(String securityId) {
        retrofitUtil.getPrice(mApp.getmAccessKey(), securityId, mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<FundamentalModel>() {
                    @Override
                    public void _onError(String error) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(FundamentalModel model) {
                        // The whole FundamentalModel is passed to showPrice, while getPriceTime
                        // below uses getPriceV2 and delivers a MarketPriceModelV2 instead.
                        mvpView.showPrice(model);
                    }
                });
    }

    @Override
    public void getPriceTime(String securityId) {
        retrofitUtil.getPriceV2(mApp.getmAccessKey(), securityId, mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<MarketPriceModelV2>() {
                    @Override
                    public void _onError(String error) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(MarketPriceModelV2 price) {
                        // With this check, a response that arrives while no view is attached is
                        // dropped instead of calling showPriceTime.
                        if (mvpView != null) {
                            mvpView.showPriceTime(price);
                        }
                    }
                });
    }

    @Override
    public void getProfile(String securityId) {
        retrofitUtil.getProfile(mApp.getmAccessKey(), securityId, mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockProfile>() {
                    @Override
                    public void _onError(String error) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(StockProfile profile) {
                        // Without data there is no industry code, so neither ranking is requested
                        // and no industry name is shown.
                        StockProfile.DataDTO data = profile.getData();
                        if (data != null) {
                            // The code field feeds both ranking requests, while the name field is
                            // only displayed; securityId comes from the enclosing method's
                            // argument.
                            String industryCode = data.getIndustryCodeWON();
                            String industryName = data.getIndustryNameWON();
                            // The two ranking requests start independently and may complete in
                            // either order, each calling its own view method.
                            getIndustryRankByDGRT(industryCode, securityId);
                            getIndustryRankByRLST(industryCode, securityId);
                            mvpView.showIndustryName(industryName);
                        }
                    }
                });
    }

    @Override
    public void postCustomListAddStock(String listId, String securityId) {
        retrofitUtil.postCustomListAddStock(mApp.getmAccessKey(), listId, securityId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String error) {
                        // A failure shows the error text as a toast, and a success shows the Added
                        // string resource. The view is not refreshed here.
                        ToastUtils.showShortToastSafe(error);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        ToastUtils.showShortToastSafe(R.string.Added);
                    }
                });
    }

    @Override
    public void postCustomListCreate(String listName, String securityId) {
        // Only listName is sent to create the list. securityId is kept for the refresh after
        // success and is not added to the new list by this request.
        retrofitUtil.postCustomListCreate(mApp.getmAccessKey(), listName)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String error) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void _onNext(UserPrefs model) {
                        ToastUtils.showShortToastSafe(R.string.New_Portfolio_Successful);
                        // Re-fetching the lists for securityId lets showCustomListStockInList
                        // include the newly created list. A failed create shows no toast and
                        // triggers no refresh.
                        getCustomListStockInList(securityId);
                    }
                });
    }

    @Override
    public void postCustomListDelStock(String listId, String securityId) {
        retrofitUtil.postCustomListDelStock(mApp.getmAccessKey(), listId, securityId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String error) {
                        // Delete mirrors add: the error text or the Deleted string resource is
                        // shown as a toast, and no refresh of list membership follows.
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
}
