package com.lanvitra.models.cacheModels;

import com.lanvitra.models.SmartListStockModel;

/**
 * Saved institution list of the home page (per market).
 * version is the app's version name when it was saved.
 */
public class HomeInstitutionListCacheModel {
    public String version;
    public SmartListStockModel stockModel;
}
