package com.lanvitra.utils;

import com.lanvitra.net.ApiFactory;

/**
 * Shared API access for callers without a presenter (MainActivity, the push receiver).
 */
public class WatchListDictionary {

    public static final ApiFactory retrofitUtil = ApiFactory.getInstance();
}
