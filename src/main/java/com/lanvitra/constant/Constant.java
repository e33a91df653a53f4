/*
 * Holds the app's shared constants: numeric ids for lists, instrument types, periodicities,
 * sections and activity request codes, string keys for preferences and intent extras, and product,
 * payment, SKU and market-status codes. Every field is a static final primitive or String
 * initialised with a literal, so each is a compile-time constant that javac copies into the
 * classes using it. Changing a value therefore needs those classes rebuilt too. There is no state
 * and no call order to respect.
 */
package com.lanvitra.constant;

public class Constant {
    public static final int DEFAULT_INSTRUMENT_ID = 3021261;
    /**
     * Same value as TOP_STOCKS_HONG_KONG below, so on first launch that list id is the one
     * selected.
     */
    public static final int DEFAULT_LIST_ID = 6; //default stock price list id on first launch of app

    // preference key
    public static final String PREF_APP_SETTINGS = "pref_app_settings";
    /**
     * Renaming any preference key changes where settings are looked up, so values saved under the
     * old string would no longer be read back.
     */
    public static final String PREF_PURCHASE_INFO = "pref_purchase_info";
    public static final String PREF_CHART_SETTINGS = "pref_chart_settings";
    public static final String PREF_LIST_SETTINGS = "pref_list_settings";

    public static final String RESET_CODE = "r3s3t";
    public static final String CONFIG_CODE = "c0nf1g";
    public static final String SERVICE_NAME = "/msi_services/";

    /**
     * The Chinese codes use the BCP 47 script subtags Hant and Hans rather than region codes, so
     * the traditional and simplified variants are told apart by script.
     */
    public static final String LAN_CODE_ZH_HANT = "zh-Hant"; //chinese traditional
    public static final String LAN_CODE_ZH_HANS = "zh-Hans"; //chinese simplified
    public static final String LAN_CODE_EN = "en"; //english

    // build stock ID list for portfolio code EVALUATION
    public static final int NEAR_BUY_POINT = 9;   //HK33价格列表
    public static final int TOP_STOCKS_HONG_KONG = 6;   //HK top stocks
    public static final int FAVORITE_STOCKS = 10;   //收藏列表
    public static final int RECENTLY_VIEWED_STOCKS = 11;  //近期浏览
    public static final int RECENT_ADDITIONS = 7;
    public static final int RECENT_REMOVALS = 8;

    /**
     * Values run from 0 to 10 with no gaps, so the next new instrument type would take 11.
     */
    public static final class InstrumentType {
        public static final int Stock = 0; //股票
        public static final int MutualFund = 1; //共同基金
        public static final int Index = 2; //指数
        public static final int IndustryGroup = 3;  //行业组
        public static final int Future = 4; //期货
        public static final int Options = 5; //期权
        public static final int Currency = 6;
        public static final int IndexMI = 7;
        public static final int IndexMA = 8;
        public static final int Sector = 9;
        public static final int FundIndex = 10;
    }

    /**
     * Value 3 is skipped: Daily, Weekly and Monthly are 0 to 2, and the intraday periods start at
     * 4 and end at Intraday60Min with 9.
     */
    public static final class PeriodicityType {
        public static final int Daily = 0;
        public static final int Weekly = 1;
        public static final int Monthly = 2;
        public static final int Intraday1Min = 4;
        public static final int Intraday5Min = 5;
        public static final int Intraday10Min = 6;
        public static final int Intraday15Min = 7;
        public static final int Intraday30Min = 8;
        public static final int Intraday60Min = 9;
    }

    //用于更新分时时间
    public static final class Lines {
        public static final int Daily = 0;
        public static final int Weekly = 1;
        public static final int Monthly = 2;
        public static final int Intraday1Min = 4;
        public static final int Intraday5Min = 5;
        public static final int Intraday10Min = 6;
        public static final int Intraday15Min = 7;
        public static final int Intraday30Min = 8;
        public static final int Intraday60Min = 9;
    }

    public static final class PriceDateType {
        public static final int TradingDate = 0; //交易日
        public static final int Holiday = 1;  //假日
        public static final int MarketClose = 2; //休市
    }

    public static final class ProductCode {
        public static final String CNPREMIUM_INST = "CNPREMIUM_INST";
        public static final String HKSHARES = "HKSHARES";
        public static final String USSHARES = "USSHARES";
        public static final String ASHARES = "ASHARES";
        public static final String VIDEO_TUTORIAL = "VIDEO_TUTORIAL";
        public static final String USER_LISTS = "";  //equivalent to NULL
        public static final String DEFAULT = "HK33";
    }

    public static final class PaymentCode {
        public static final String TRIAL = "TRIAL"; //free trial
        public static final String STRIPE = "STRIPE";
        public static final String GOOGLE = "GOOGLE";
    }

    public static final class SkuCode {
        public static final String A_SHARES_MONTH = "lanvitra.android.ashares.1month";
        public static final String HK_SHARES_MONTH = "lanvitra.android.hkshares.1month";
    }

    /**
     * Two colour sets: 1 to 5, and 6 to 9. The HK set repeats red, black, green and purple but has
     * no volume entry.
     */
    public static final class MovingAverage {
        public static final int COLOR_RED = 1;
        public static final int COLOR_BLACK = 2;
        public static final int COLOR_GREEN = 3;
        public static final int COLOR_PURPLE = 4;
        public static final int COLOR_VOL = 5;

        public static final int COLOR_HK_RED = 6;
        public static final int COLOR_HK_BLACK = 7;
        public static final int COLOR_HK_GREEN = 8;
        public static final int COLOR_HK_PURPLE = 9;
    }

    // in-app message types
    public static final class InAppMessage {
        public static final int FIRST_TIME_USER = 1; //第一次使用时显示
        public static final int UPGRADE = 2; //升级时显示
        public static final int UNREAD = 3; // all unread notifications

    }

    //0: load from preference; 1: append to DB; 2: update DB
    public static final class Commentary {
        public static final int ACTION_LOAD = 0;
        public static final int ACTION_APPEND = 1;
        public static final int ACTION_UPDATE = 2;

        public static final int MARKET_OUTLOOK = 2;
        public static final int MODEL_PORTFOLIO = 3;
    }

    // market status codes.
    public static final String MARKET_STATUS_CONFIRMED_UPTREND = "R";
    public static final String MARKET_STATUS_DOWNTREND = "C";
    public static final String MARKET_STATUS_UPTREND_UNDER_PRESSURE = "U";
    public static final String MARKET_STATUS_RALLY_ATTEMPT = "A";

    // Extra Keys
    public static final String EXTRA_INSTRUMENT_BASIC_BYTES = "com.lanvitra.extra.instrumentBasicBytes";
    public static final String EXTRA_SECTION = "com.lanvitra.extra.section";
    public static final String EXTRA_COMMENTARY_TYPE = "com.lanvitra.extra.commentaryType";
    public static final String EXTRA_GET_ACCESS = "com.lanvitra.extra.getAccess";
    public static final String EXTRA_LIST_ID = "com.lanvitra.extra.listId";
    public static final String EXTRA_POST_ID = "com.lanvitra.extra.postId";
    public static final String EXTRA_BOOL = "com.lanvitra.bool";
    public static final String EXTRA_URL = "com.lanvitra.url";
    public static final String EXTRA_LIST_NAME = "com.lanvitra.listName";
    public static final String EXTRA_FOLDER_NODE_DATA = "com.lanvitra.folderNode";

    /**
     * Android passes the request code back to onActivityResult, so each code here identifies which
     * started screen a returned result belongs to.
     */
    public static final class ActivityRequestCode {
        public static final int LANGUAGE_SETTINGS = 1;
        public static final int SYMBOL_SEARCH = 2;
        public static final int IN_APP_MESSAGE_LINK = 3;
        public static final int IN_APP_PURCHASE = 4;
        public static final int CHECK_LIST_CHANGED = 5;
        public static final int NEW_USER_LIST = 6;
        public static final int FILTER_SETTING_RESULT_SAVE = 7;
        public static final int EDIT_USER_LIST = 7;
        public static final int ADD_STOCK_TO_USER_LIST = 8; //点击加号后添加symbol到自选股
        public static final int LIST_SETTINGS = 9; //自选股list settings
        public static final int GET_ACCESS_SUCCESS = 10;

    }

    //Section
    public static final int SECTION_NONE = 0;
    public static final int SECTION_IDEA_LISTS = 1;
    public static final int SECTION_MARKET_OUTLOOK = 2;
    public static final int SECTION_EVALUATION = 3;
    public static final int SECTION_MODEL_PORTFOLIO = 4;
    public static final int SECTION_HELP = 5;
}
