package com.lanvitra.models.cacheModels;

import com.lanvitra.models.HomepageEditModel;

/**
 * Saved home-page layout of the robo-advisor tab.
 * version is the app's version name when it was saved.
 */
public class RoboAdvisorCacheModel {
    public String version;
    public HomepageEditModel data;
}
