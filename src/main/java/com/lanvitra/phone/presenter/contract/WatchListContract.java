/*
 * Declares the watch list contracts: the main list view and presenter, list and screener
 * management, list editing, search, and two filter-option screens. Each presenter extends
 * com.lanvitra.phone.base.Presenter, typed by its view. Requests identify lists by int group,
 * index or id, or by String ids and codes. Results reach the views as lists of string maps,
 * DataItem lists, SmartStockModel pages or model objects. Every method returns void.
 */
package com.lanvitra.phone.presenter.contract;

import com.lanvitra.models.CategoryGroupModel;
import com.lanvitra.models.DataItem;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.models.SmartStockModel;
import com.lanvitra.models.WatchListEditModel;
import com.lanvitra.phone.base.BaseView;

import java.util.List;
import java.util.Map;

/**
 * The nested View and Presenter shadow those simple names inside this contract, so the base
 * presenter is written as com.lanvitra.phone.base.Presenter.
 */
public interface WatchListContract {
    public interface View extends BaseView {
        void showErr();
        void showCustomListStockInList(List<Map<String, String>> data);

        void showCustomListGetTop(List<Map<String, String>> data);

        /**
         * Besides the rows and head ranks, this callback receives the DataItem list and a String
         * listId.
         */
        void showCustomListGetheards(List<Map<String, String>> data,List<Map<String, String>> headRanks, List<DataItem> dataItems,String listId);

        /**
         * lastPage is a boolean here, and id is a String, whereas getScreenerStockList takes an
         * int id. Both carry a List<DataItem> and a ScreenerSettingsModel.
         */
        void showStockList(SmartStockModel model, boolean lastPage, List<DataItem> mListDatas,String id, ScreenerSettingsModel item);

        void needRefreshList();
    }

    public interface Presenter extends com.lanvitra.phone.base.Presenter<View> {
        void getCustomList(int groupId);

        void getCustomListStockInList(String code);

        /**
         * filterEnabled and sortEnabled are adjacent booleans, so a swap compiles.
         */
        void setPortfolioScreenerFilterSort(String screenerId, boolean filterEnabled, boolean sortEnabled, String settings);

        /**
         * id and i are both ints in that order. The DataItem list and the ScreenerSettingsModel
         * are passed alongside the request URL String.
         */
        void getScreenerStockList(int id, int i, List<DataItem> mListDatas, String filterSortRequestUrl, ScreenerSettingsModel screenerSettings);

        void getcustomListTopIndices();

        void postCustomListCreate(String name, String code);

        void postCustomListAddStock(String listId, String code);

        void postCustomListDelStock(String listId, String code);

        void getScreenerSettingsData(int type, int page, int pageSize);
    }

    public interface ManageView extends BaseView {
        void showCustomAll(List<DataItem> result);

        void showScreenerGetAll(List<Map<String, String>> result);

        /**
         * The V2 callback receives a CategoryGroupModel, while showScreenerGetAll receives a list
         * of string maps.
         */
        void showScreenerGetAllV2(CategoryGroupModel result);
    }

    public interface ManagePresenter extends com.lanvitra.phone.base.Presenter<ManageView> {
        void getScreenerGetAll();

        void getScreenerGetAllV2();

        void getCustomAll();

        void postCustomListRename(String data, String ids);

        void getCustomListCreate(String name);

        void postCustomListDelete(String data);

        void postCustomListReorder(String ids);

        void postScreenerRename(String data, String name);

        void postScreenerListCreate(String name);

        void postScreenerDelete(String data);

        void postScreenerReorder(String ids);

        void deleteCategory(String id);

        /**
         * items is a List<Object>, so elements of any type compile and no element type is checked
         * here.
         */
        void postReorderScreenerV2(List<Object> items);

        void deleteScreenerV2(String id);
    }

    public interface EditView extends BaseView {
        void showCustomList(List<WatchListEditModel.Data> result, List<DataItem> items);

        void showCustomListGetheards(List<Map<String, String>> result, List<Map<String, String>> resultScreeners, List<DataItem> items);

        void showCustomListStockInList(List<Map<String, String>> data);
    }

    public interface EditPresenter extends com.lanvitra.phone.base.Presenter<EditView> {
        void getCustomList(int listIndex);

        void postCustomListReorderStocks(String data, String form);

        void getCustomListStockInList(String code);

        void postCustomListCreate(String name, String code);

        void postCustomListAddStock(String listId, String code);

        void postCustomListDelStock(String listId, String code);
    }

    public interface SearchView extends BaseView {
        /**
         * Unlike the other showCustomListStockInList callbacks, this one also receives a code and
         * a symbol.
         */
        void showCustomListStockInList(List<Map<String, String>> data, String code, String symbol);

        void showSearchHistory(List<Map<String, String>> searchHistory);

        void showPopular(List<Map<String, String>> popular);

        void showQuery(List<Map<String, String>> query);
    }

    public interface SearchPresenter extends com.lanvitra.phone.base.Presenter<SearchView> {
        void postSearchHit(String securityId, String countryCode);

        void getSearchHistory();

        void setDelSearchHistory();

        void getPopular();

        void getQuery(String data);

        /**
         * The search versions add a market String to the lookup and create requests.
         * postCustomListAddStock names its second argument symbol rather than code.
         */
        void getCustomListStockInList(String code, String market);

        void postCustomListCreate(String name, String code, String market);

        void postCustomListAddStock(String listId, String symbol);

        void postCustomListDelStock(String listId, String code);
    }

    public interface WatchSortView extends BaseView {
        void showScreenerFilterSettings(List<Map<String, String>> data);
    }

    public interface WatchSortPresenter extends com.lanvitra.phone.base.Presenter<WatchSortView> {
        void getCustomPortfolioFilterOptions();
    }

    public interface WatchListView extends BaseView {
        /**
         * This callback takes four Strings, four lists of string maps and two maps from String to
         * such lists. Neighbours of the same type are kept apart only by position.
         */
        void showScreenerFilterSettings(String stockCount, String countryId, String created, String lastUpdates, List<Map<String, String>> result, List<Map<String, String>> resultSec, List<Map<String, String>> resultSource, List<Map<String, String>> resultCategory, Map<String, List<Map<String, String>>> resultType, Map<String, List<Map<String, String>>> resultPre);

        void showCount(String data, String id);
    }

    public interface WatchListPresenter extends com.lanvitra.phone.base.Presenter<WatchListView> {
        void getCustomPortfolioFilterOptions();

        void getCustomCount(String codd, String form, String countryId);
    }
}
