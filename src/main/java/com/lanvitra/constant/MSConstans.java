package com.lanvitra.constant;

/**
 * String constants shared by the screens: row-map keys, market board codes, preference keys,
 * payment types and static-page paths (appended to RetrofitHelper.getStaticBaseUrl()).
 */
public final class MSConstans {

    // Keys of the stock rows that GetTable builds from the server tables
    public static final String STOCK_SECURITY_ID = "SecurityId";
    public static final String STOCK_NAME = "Name";
    public static final String STOCK_SYMBOL = "Symbol";
    public static final String STOCK_MIC = "MIC";
    public static final String LOWERCASE_STOCK_SECURITY_ID = "securityId";

    // Board codes of the market lists; INDEX and INDUSTRY go to the member-list endpoint, the
    // others are sent as "board" of the market rankings
    public static final String BOARD_INDUSTRY = "INDUSTRY";
    public static final String BOARD_INDEX = "INDEX";
    public static final String BOARD_A = "A";
    public static final String BOARD_SHA = "SHA";
    public static final String BOARD_SZA = "SZA";
    public static final String BOARD_SHB = "SHB";
    public static final String BOARD_SZB = "SZB";
    public static final String BOARD_GEM = "GEM";
    public static final String BOARD_SSM = "SSM";
    public static final String BOARD_CNIPO = "CNIPO";
    public static final String BOARD_HK_MAIN = "HK_MAIN";
    public static final String BOARD_HK_GEM = "HK_GEM";
    public static final String BOARD_HGT = "HGT";
    public static final String BOARD_SGT = "SGT";
    public static final String BOARD_GGTH = "GGTH";
    public static final String BOARD_GGTS = "GGTS";
    public static final String BOARD_AH = "AH";
    public static final String BOARD_HKIPO = "HKIPO";
    public static final String BOARD_NYSE = "NYSE";
    public static final String BOARD_NASDAQ = "NASDAQ";
    public static final String BOARD_AMEX = "AMEX";
    public static final String BOARD_USETF = "USETF";
    public static final String BOARD_ADR = "ADR";
    public static final String BOARD_CCS = "CCS";
    public static final String BOARD_USIPO = "USIPO";

    // SharedPreferences keys
    public static final String PORTFOLIO_SORT = "portfolio_sort";
    public static final String PORTFOLIO_FILTER = "portfolio_filter";
    public static final String CUSTOM_EVALUATION_FILTER = "custom_evaluation_filter";
    public static final String CURRENT_TOP33 = "current_top33";

    public static final String PORTFOLIO_TITLE = "PortfolioTitle";

    // Payment types of the purchase records (Constant.PaymentCode)
    public static final String PURCHASETYPE_GOOGLE = "GOOGLE";
    public static final String PURCHASETYPE_TRIAL = "TRIAL";

    // Static pages; SORT_DESC_URL gets the language code appended
    public static final String SORT_DESC_URL = "static/sort_desc/?lang=";
    public static final String MY_INFO_INVITE_EN = "static/invite/index_en.html";
    public static final String MY_INFO_INVITE_ZH_CN = "static/invite/index_zh_CN.html";
    public static final String MY_INFO_INVITE_ZH_HK = "static/invite/index_zh_HK.html";
    public static final String QUAN_STRATEGY_DESC_EN = "static/quan_strategy/index_en.html";
    public static final String QUAN_STRATEGY_DESC_ZH_CN = "static/quan_strategy/index_zh_CN.html";
    public static final String QUAN_STRATEGY_DESC_ZH_HK = "static/quan_strategy/index_zh_HK.html";

    // Financial statements: the *_KEY values and INCOME/BALANCE are the "category" sent for HK/US,
    // the plain values name the statement opened in the full list
    public static final String STOCK_FISCAL_TYPE_RATIO_KEY = "RATIO";
    public static final String STOCK_FISCAL_TYPE_INCOME = "INCOME";
    public static final String STOCK_FISCAL_TYPE_BALANCE = "BALANCE";
    public static final String STOCK_FISCAL_TYPE_CASHFLOW_KEY = "CASHFLOW";
    public static final String STOCK_FISCAL_TYPE_RATIO = "ratio";
    public static final String STOCK_FISCAL_TYPE_CASHFLOW = "cashflow";

    // Industry ranking types
    public static final String STOCK_INDUSTRY_DGRT = "DGRT";
    public static final String STOCK_INDUSTRY_RLST = "RLST";

    public static final String GIF_PARSER_TAG = "GifParser";

    private MSConstans() {
    }
}
