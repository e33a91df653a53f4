/*
 * Wraps a list of disclosure entries, each holding an id, a title, a publication date string and a
 * URL string, all left null until set.
 */
package com.lanvitra.models;

import java.io.Serializable;
import java.util.List;

public class StockDisclosureListModel {
    public class StockDisclosureModel implements Serializable {
        public String disclosureId;
        public String title;
        public String pubDate;
        public String rawUrl;
    }

    public List<StockDisclosureModel> data;
}
