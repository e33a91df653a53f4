/*
 * Response model whose data holds index performance rows and a market outlook id with its
 * description. IndexInfo reuses IndexInfoDetail for its header, so column titles sit in the same
 * fields as the values, while Market keeps its header as a string map. The nested types are inner
 * classes, so creating one needs an enclosing instance.
 */
package com.lanvitra.models;

import com.lanvitra.models.base.MSBaseModel;

import java.util.List;
import java.util.Map;

public class MarketOverviewModel extends MSBaseModel {

    public MarketOverviewDataModel data ;

    public class MarketOverviewDataModel {
        public IndexInfo indexInfo;
        public Market market;
    }

    public class IndexInfo {
        public IndexInfoDetail header;
        public List<IndexInfoDetail> data;
    }

    public class IndexInfoDetail {
        public String symbol;
        public String chgMonth;
        public String chg5Days;
        public String distributionDays;
        public String chgToday;
        public String chgWeek;
        public String chg4Weeks;
        public String chg12Weeks;
        public String chgQuarter;
        public String chg52Weeks;
        public String chgYTD;
    }

    public class Market {
        public Map<String, String> header;
        public MarketData data;
    }

    public class MarketData {
        public String outlookDesc;
        public String outlookId;
    }
}
