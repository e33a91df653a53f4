/*
 * Holds a list of news items; with no annotations, Gson binds each item's public fields to JSON
 * keys of the same names.
 */
package com.lanvitra.models;

import java.io.Serializable;
import java.util.List;

public class StockNewsModel implements Serializable {

    public List<StockNewModel> data;

    public class StockNewModel implements Serializable {
        public String title;

        public String pubDate;

        public String newsId;

        public String sourceName;

        public String sourceLink;

        public boolean showContent;
    }
}
