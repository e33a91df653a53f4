package com.lanvitra.models.cacheModels;

import com.lanvitra.models.HomepageEditModel;

import java.util.List;

/**
 * Saved smart lists of the home page (per market).
 * version is the app's version name when it was saved.
 */
public class HomeSmartListCacheModel {
    public String version;
    public List<List<HomepageEditModel.EditDataItemModel>> data;
}
