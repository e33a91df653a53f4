/*
 * Describes stock screeners: one current setting and a list of screeners, each with display
 * columns, query criteria and sort rules. String fields start empty and flags start false, but the
 * list fields start null until assigned.
 */
package com.lanvitra.models;

import java.io.Serializable;
import java.util.List;

public class ScreenerSettingsModel implements Serializable {

    public ScreenerSettings setting;
    public List<ScreenerSettings> screeners;

    public static class ScreenerSettings implements Serializable {
        public String id = "";
        public String parentCategoryId = "";
        public String listId = "";
        public String userListId = "";
        public String name = "";
        public String market = "";
        public String description = "";
        public boolean isSYS;
        public List<Integer> cols;
        public List<ScreenerSettingsQuery> query;
        public List<ScreenerSettingsSort> sort;
        public String createDate = "";
        public String modifyDate = "";
        public boolean enable = false;
        public boolean enableSort = false;

    }
    /**
     * The sort, query and criteria classes are non-static inner classes, so each instance refers
     * to an enclosing ScreenerSettingsModel, which Java serialization writes along with it.
     */
    public class ScreenerSettingsSort implements Serializable {
        public String id = "";
        public String order = "";
    }
    public class ScreenerSettingsQuery implements Serializable {
        public String id = "";
        public boolean exclude = false;
        public List<QueryCriterias> criterias;
    }
    public class QueryCriterias implements Serializable {
        public String gte = "";
    }



}
