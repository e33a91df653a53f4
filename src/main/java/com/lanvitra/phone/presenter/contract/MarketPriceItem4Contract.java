/*
 * Declares two presenter and view pairs for intraday stock lists. The first has four paged channel
 * lists named SGT, GGTS, HGT and GGTH plus a remain list. The second has three Zgg ranking lists.
 * Each fetch has a show callback of the same suffix, and every callback takes a List of string
 * maps.
 */
package com.lanvitra.phone.presenter.contract;

import com.lanvitra.phone.base.BaseView;
import com.lanvitra.phone.base.Presenter;

import java.util.List;
import java.util.Map;

public interface MarketPriceItem4Contract {
    interface MarketPriceItem4Presenter extends Presenter<MarketPriceItem4View> {
        void getStocksIntradaySGT(int page, int pageSize);

        void getStocksIntradayGGTS(int page, int pageSize);

        void getStocksIntradayHGT(int page, int pageSize);

        void getStocksIntradayGGTH(int page, int pageSize);

        /**
         * Unlike the other four fetches, this one takes no page or pageSize.
         */
        void getStocksIntradayRemain();
    }

    interface MarketPriceItem4View extends BaseView {
        void showStocksIntradaySGT(List<Map<String, String>> stocksIntradayRatioList);

        void showStocksIntradayGGTS(List<Map<String, String>> stocksIntradayRatioList);

        void showStocksIntradayHGT(List<Map<String, String>> stocksIntradayRatioList);

        void showStocksIntradayGGTH(List<Map<String, String>> stocksIntradayRatioList);

        void showStocksIntradayRemain(List<Map<String, String>> stocksIntradayRemainList);
    }

    /**
     * The Item5 pair is nested in this contract, so implementers reach it through
     * MarketPriceItem4Contract.
     */
    interface MarketPriceItem5Presenter extends Presenter<MarketPriceItem5View> {
        void getZggAllStocksIntradayPerformerPlace(int page, int pageSize);

        void getZggAllStocksIntradayVolume(int page, int pageSize);

        void getZggAllStocksIntradayDropPlace(int page, int pageSize);
    }

    interface MarketPriceItem5View extends BaseView {
        void showZggAllStocksIntradayPerformerPlace(List<Map<String, String>> allStocksIntradayList);

        void showZggAllStocksIntradayVolume(List<Map<String, String>> allStocksIntradayList);

        void showZggAllStocksIntradayDropPlace(List<Map<String, String>> allStocksIntradayList);
    }
}
