package com.lanvitra.models.cacheModels;

import com.lanvitra.models.PortfolioCommentaryModel;
import com.lanvitra.models.SmartListStockModel;

/**
 * Saved investment list and its commentary of the home page (per market).
 * version is the app's version name when it was saved.
 */
public class HomeInvestmentListCacheModel {
    public String version;
    public SmartListStockModel stockModel;
    public PortfolioCommentaryModel commentaryModel;
}
