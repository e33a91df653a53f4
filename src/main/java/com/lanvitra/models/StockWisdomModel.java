/*
 * Holds rating items and flattens each into a String map keyed by capitalised names;
 * getWisdomItems maps every non-null item in list order.
 */
package com.lanvitra.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class StockWisdomModel {

    public List<WisdomItem> data;

    public static class WisdomItem {

        public String flag;
        public String title;
        public String value;
        public String desc;
        public String conclude;
        public String longDesc;
        public Integer relativeValue;
        public String wisdom;
        public String ratingKey;
        /**
         * The JSON key is RelativeValue1 with a capital R, unlike the other fields, which Gson
         * binds by their own names.
         */
        @SerializedName("RelativeValue1")
        public String relativeValue1;

        public Map<String, String> toMap() {
            Map<String, String> map = new HashMap<>();
            map.put("Title", title);
            map.put("Flag", flag);
            map.put("Conclude", conclude);
            map.put("Value", value);
            map.put("Desc", desc);
            map.put("LongDesc", longDesc);
            map.put("Wisdom", wisdom);
            // relativeValue is the only non-String field; null stays null rather than becoming the
            // text "null", and 7 becomes "7".
            map.put("RelativeValue", relativeValue == null ? null : String.valueOf(relativeValue));
            map.put("RelativeValue1", relativeValue1);
            map.put("RatingKey", ratingKey);
            return map;
        }
    }

    public List<Map<String, String>> getWisdomItems() {
        List<Map<String, String>> results = new ArrayList<>();
        // Null data gives an empty list and null items are skipped, so the result can be shorter
        // than data.
        if (data != null) for (WisdomItem item : data) if (item != null) results.add(item.toMap());

        return results;
    }
}
