package com.lanvitra.utils;

/**
 * App-wide settings actions of the settings screen.
 */
public class ApplicationSettings {

    private static final ApplicationSettings instance = new ApplicationSettings();

    private ApplicationSettings() {
    }

    public static ApplicationSettings getInstance() {
        return instance;
    }

    /**
     * Drops the cached home-page lists; they are fetched again on the next visit.
     */
    public void clearCache() {
        SharedPreferenceUtil.removeHomepageCacheModel();
        SharedPreferenceUtil.setRoboAdvisorCacheModel(null);
    }
}
