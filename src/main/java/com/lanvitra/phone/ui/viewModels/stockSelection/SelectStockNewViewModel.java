/*
 * Sends stock-selection network requests and passes their results to a UserDataUpdateListener, or
 * to a ToolbarListener for a saved setting. getUserDataGet reads the saved filter settings first
 * and then calls getPortfolio with them, so the portfolio request always follows the settings
 * response. postCustomListCreate likewise calls getCustomListStockInList after success to refresh
 * list membership. The four fetch methods register their subscriptions through addSubscrebe, and
 * every callback calls its listener directly.
 */
package com.lanvitra.phone.ui.viewModels.stockSelection;

import com.lanvitra.models.PortfolioModel;
import com.lanvitra.models.StockInList;
import com.lanvitra.models.StockSelectionModel;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.phone.base.BaseViewModel;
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

import org.json.JSONException;
import org.json.JSONObject;

public class SelectStockNewViewModel extends BaseViewModel {

    /**
     * Receives all fetch results and the portfolio error. Callers must assign it before any
     * response arrives, because the callbacks call it without a null check.
     */
    public UserDataUpdateListener userDataUpdateListener = null;
    /**
     * Receives the back signal after postUserDataSet succeeds, so assign it before calling that
     * method.
     */
    public ToolbarListener toolbarListener = null;

    /**
     * Holds the user-data rows from the latest getUserDataGet. It is cleared at the start of each
     * call and replaced when a non-empty table arrives.
     */
    List<Map<String, String>> maps = new ArrayList<>();


    /**
     * For securityId, fetches each custom list along with whether the security is in it. The
     * results go to showCustomListStockInList as maps keyed ListId, ListName and InList.
     */
    public void getCustomListStockInList(String securityId) {

        retrofitUtil.getCustomListStockInList(mApp.getmAccessKey(), securityId,mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockInList>() {
                    @Override
                    public void _onError(String message) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(StockInList stockInList) {

                        // This is a new local list, separate from the maps field, so results from
                        // repeated calls never mix.
                        List maps = new ArrayList<>();

                        for (StockInList.DataDTO dataDTO : stockInList.getData()) {
                            Map map = new HashMap<>();
                            map.put("ListId", dataDTO.getListId());
                            map.put("ListName", dataDTO.getListName());
                            map.put("InList", dataDTO.isInList());
                            maps.add(map);
                        }
                        userDataUpdateListener.showCustomListStockInList(maps);
                    }

                });

    }

    /**
     * An id of exactly "top33" goes to showTop33 with recent additions and removals. Any other id
     * goes to showBoardId. id must be non-null. boardId is passed through unchanged.
     */
    public void getPortfolio(String market, String id, String query, String sort, String... boardId) {

        // Every portfolio request carries the stored Minichat preference. Failures reach the
        // listener through showErr.
        retrofitUtil.getWonListTBUI(market, id, mApp.getmAccessKey(), mApp.getLang(),
                query, sort, SharedPreferenceUtil.getMinichat(), boardId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<PortfolioModel>() {
                    @Override
                    public void _onError(String message) {
                        userDataUpdateListener.showErr();
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(PortfolioModel portfolioModel) {

                        if (!id.equals("top33")) {
                            userDataUpdateListener.showBoardId(portfolioModel.description,
                                    portfolioModel.GetTable(portfolioModel.data),
                                    portfolioModel.status);
                        } else {
                            userDataUpdateListener.showTop33(portfolioModel.description,
                                    portfolioModel.GetTable(portfolioModel.data),
                                    portfolioModel.GetTable(portfolioModel.recentAdditions),
                                    portfolioModel.GetTable(portfolioModel.recentRemovals),
                                    portfolioModel.status);
                        }

                    }

                });
    }

    /**
     * Reads the saved screen settings for key, then calls getPortfolio with market, id and boardId
     * passed on unchanged. On error nothing is shown and no portfolio request is made.
     */
    public void getUserDataGet(String market, String id, String key, String... boardId) {
        maps.clear();
        retrofitUtil.getUserDataGet( mApp.getmAccessKey(), key)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {

                    @Override
                    public void _onError(String message) {

                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(StockSelectionModel stockSelectionModel) {

                        String sort = "";
                        String query = "";
                        boolean enable = false;

                        // Only the first row's value is read, and it must hold a JSON object with
                        // query, sort, marketId and enable keys.
                        if (stockSelectionModel.data != null && stockSelectionModel.GetTable(stockSelectionModel.data).size() > 0) {
                            maps = stockSelectionModel.GetTable(stockSelectionModel.data);
                            String string = maps.get(0).get("value");
                            // Keys are read in order, so a missing key stops parsing at that
                            // point. Values read earlier are kept and later ones stay at their
                            // defaults; for example, a missing marketId leaves enable false even
                            // though query and sort were read.
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                query = jsonObject.getString("query");
                                sort = jsonObject.getString("sort");
                                jsonObject.getString("marketId");
                                enable = jsonObject.getBoolean("enable");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // When the data is absent or cannot be parsed, the listener receives empty
                        // strings and false.
                        userDataUpdateListener.showUserDataGet(query,sort,enable);

                        // A disabled filter keeps the sort but sends an empty query. For example,
                        // a value of {"query":"q","sort":"s","marketId":"m","enable":false} leads
                        // to getPortfolio(market, id, "", "s", boardId).
                        if (enable){
                            getPortfolio(market,id,query,sort,boardId);
                        }else {
                            getPortfolio(market,id,"",sort,boardId);
                        }
                    }

                });
    }

    /**
     * Requests one page of commentary entries for the fixed HKSHARES market. It always reports
     * through showBoardId, with no top33 branch, and errors are ignored.
     */
    public void getWonPortfolioCommentaryList(int pageIndex, int pageSize) {

         String market = "HKSHARES";

        retrofitUtil.getWonPortfolioCommentaryList(market,mApp.getmAccessKey(), mApp.getLang(),
                pageIndex, pageSize)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<PortfolioModel>() {
                    @Override
                    public void _onError(String message) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(PortfolioModel portfolioModel) {

                            userDataUpdateListener.showBoardId(portfolioModel.description,
                                    portfolioModel.GetTable(portfolioModel.data),
                                    portfolioModel.status);

                    }

                });
    }





    public void postCustomListAddStock( String listId, String securityId) {

        retrofitUtil.postCustomListAddStock( mApp.getmAccessKey(), listId, securityId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String message) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {

                        ToastUtils.showShortToastSafe(R.string.Added);//加入成功。
                    }

                });
    }

    /**
     * securityId is not sent with the create request. After success it is used to fetch list
     * membership for that security again, so the new list appears in the result.
     */
    public void postCustomListCreate( String listName, String securityId) {

        retrofitUtil.postCustomListCreate( mApp.getmAccessKey(), listName)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String message) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {

                        ToastUtils.showShortToastSafe(R.string.New_Portfolio_Successful);//投資單元創建成功。
                        getCustomListStockInList(securityId);
                    }

                });
    }

    public void postCustomListDelStock(String listId, String securityId) {

        retrofitUtil.postCustomListDelStock( mApp.getmAccessKey(), listId, securityId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String message) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {

                        ToastUtils.showShortToastSafe(R.string.Deleted);//刪除成功。
                    }

                });
    }




    /**
     * On success it calls toolbarListener.backButtonPressed. A failed save sends no signal.
     */
    public void postUserDataSet(String key,String Value){
        retrofitUtil.postUserDataSet(key,Value)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockSelectionModel>() {
                    @Override
                    public void _onError(String message) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void _onNext(StockSelectionModel userDataSetModel) {

                        toolbarListener.backButtonPressed();
                    }

                });
    }


    /**
     * Implemented by the screen to display results. showTop33 adds the recent-additions and
     * recent-removals tables, which getPortfolio sends only for the top33 id.
     */
    public interface UserDataUpdateListener {
        void showBoardId(String description, List<Map<String, String>> items, String status);


        void showTop33(String description, List<Map<String, String>> dataDTOList,
                       List<Map<String, String>> recentAdditionsDTOList,
                       List<Map<String, String>> recentRemovalsDTOList,
                       String status);

        void showCustomListStockInList(List<Map<String, String>> items);

        void showUserDataGet(String filterQuery , String sortquery , boolean enable);

        void showErr();
    }

    /**
     * Of these callbacks, this class calls only backButtonPressed, from postUserDataSet.
     */
    public interface ToolbarListener {
        void backButtonPressed();
        void filterButtonPressed(String filterEnable,String id);
        void sortButtonPressed(String sortQuery,String id);
        void titlePressed(String url,String title,String market);
    }

}
