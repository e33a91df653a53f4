/*
 * Holds video list data, a handbook entry and single-video fields in one type; GetTable turns a
 * header-first table into one map per row and seeds each map with two flags.
 */
package com.lanvitra.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoModel {

    public int sys_status;
    public HandbookEntry handbook;
    public List<List<String>> result;
    public List<List<String>> catalogue;
    public Map<String, String> videoAccessById;

    public List<Map<String, String>> GetTable(List<List<String>> table) {
        List<Map<String, String>> result = new ArrayList<>();
        if (table != null)
            for (int i = 1; i < table.size(); i++) {
                Map<String, String> tmp = new HashMap<String, String>();
                for (int j = 0; j < table.get(i).size(); j++) {
                    tmp.put(table.get(0).get(j), table.get(i).get(j));
                    // The flags are rewritten after every cell, so they end as "false" even when a
                    // header column has the same name; a row with no cells gets neither flag.
                    tmp.put("IsSelected", "false");
                    tmp.put("isShowCachedUI", "false");
                }
                result.add(tmp);
            }
        return result;
    }

    public static class HandbookEntry {
        public boolean show;
        public String cover;
        public int lessonCount;
        public String tagText;
        public String title;
        public String lessonCountText;
    }

    public String name;
    public String coverMajor;
    public String internalPaymentId;
    public String productId;
    public double Duration;
    public String productCode;
    public String playAuthUrl;
    public String description;
    public String teachLevel;
    public String aliVodId;
    public String access;
    public int isTrial;
    /**
     * Name and Description are fields separate from name and description; Gson binds each to the
     * key with its exact case.
     */
    public String Name;
    public String Description;
    public int IsPurchased;
    public String paymentType;
    public String videoId;
    public int tutorialId;
}
