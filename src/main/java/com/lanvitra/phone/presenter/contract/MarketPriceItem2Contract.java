/*
 * Declares the presenter and view for a market screen with top indices, index detail, outlook info
 * and Ashares rankings. A separate IndexPresenter and IndexView pair loads one security's price
 * index by id. The presenter methods return void. The view receives top indices as a list of
 * string maps and the other results as model objects.
 */
package com.lanvitra.phone.presenter.contract;

import com.lanvitra.models.IndicesModel;
import com.lanvitra.models.MarketPriceModelV2;
import com.lanvitra.models.OutlookInfo;
import com.lanvitra.phone.base.BaseView;

import java.util.List;
import java.util.Map;

public interface MarketPriceItem2Contract {
    interface Presenter extends com.lanvitra.phone.base.Presenter<View> {
        void getTopIndices(String marketType);

        void getIndexDetailInfo(String marketId);

        void getAsharesOutlookInfo(String marketId);

        void getAsharesIndustryIntraday(String marketId);

        /**
         * The three ranking calls share the order, page and pageSize parameters and differ only in
         * which list they request.
         */
        void getAsharesAllStocksIntradayPerformerPlace(String order, int page, int pageSize);

        void getAsharesAllStocksIntradayVolume(String order, int page, int pageSize);

        void getAsharesAllStocksIntradayDropPlace(String order, int page, int pageSize);
    }

    interface View extends BaseView {
        void showTopIndices(List<Map<String, String>> topIndicesInfoList);

        void showIndexDetailInfo(IndicesModel indexDetail);

        void showAsharesOutlookInfo(OutlookInfo indexDetail);
    }

    interface IndexPresenter extends com.lanvitra.phone.base.Presenter<IndexView> {
        void getPriceIndex(String securityId);
    }

    interface IndexView extends BaseView {
        void showPriceIndex(MarketPriceModelV2.StockInfo data);
    }
}
