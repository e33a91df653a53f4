/*
 * Declares one presenter and view for a detail list screen covering industry rows, the stocks in
 * an industry, and paged stock lists from three fetches. The view has a single paged-list
 * callback, showStocksIntraday, with an isLoadMore flag, while industry and industry-stock rows
 * each have their own callback.
 */
package com.lanvitra.phone.presenter.contract;

import com.lanvitra.phone.base.BaseView;

import java.util.List;
import java.util.Map;

public interface MarketPriceItemListMoreDetailContract {
    interface Presenter extends com.lanvitra.phone.base.Presenter<View> {
        void getIndustryIntraday(String commentaryId);

        /**
         * sort is varargs, so callers may pass none. Implementations must handle an empty
         * array.
         */
        void getIndustryIntradayStocks(String marketId, String industryCode, String... sort);

        void getAllStocksIntraday(String type, int page, int pageSize, String sortType);

        void getZggAllStocksIntraday(int page, int pageSize, String sortType);

        /**
         * sort and hgtType are plain strings, and nothing in the signature limits their values.
         */
        void getHSGTstocksIntraday(int page, int pageSize, String sort, String hgtType);
    }

    interface View extends BaseView {
        void showStocksIntraday(List<Map<String, String>> allStocksIntradayRatioList, boolean isLoadMore);

        void showIndustryIntraday(List<Map<String, String>> industryIntradayRatioList);

        void showIndustryIntradayStocks(List<Map<String, String>> stocksIntradayRatioList);

        void showErr();
    }
}
