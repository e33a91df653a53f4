/*
 * Pairs a list of screen categories with per-item check results. flatData turns the nested
 * category-to-screen structure into one mixed list of CategoryModel and ScreenerSettings objects,
 * and it tags each screen with its category's id along the way.
 */
package com.lanvitra.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StockCheckListModel implements Serializable {
    public List<CategoryGroupModel.CategoryModel> screens = new ArrayList<>();
    public List<CheckRes> checkRes = new ArrayList<>();

    public static class CheckRes implements Serializable {
        public String id ="";
        public String name="";
        public CheckOneRes checkOneRes =new CheckOneRes();
    }

    /**
     * passCount and total are plain fields; nothing here derives them from the check list.
     */
    public static class CheckOneRes implements Serializable {
        public List<CheckModel> check = new ArrayList<>();
        public int passCount =0;
        public int total =0;
    }

    public static class CheckModel implements Serializable {
        public String indicatorName ="";
        public String passDesc="";
        public String value="";
        public boolean isPassed =false;
    }

    /**
     * Flattens the categories and their screens into one list, each category followed by its screens.
     */
    public List<Object> flatData() {
        // A null or empty screens list yields null, not an empty list, so callers must check for
        // null before iterating.
        if (null != screens && screens.size() > 0) {
            List<Object> f = new ArrayList<>();
            for (CategoryGroupModel.CategoryModel categoryModel : screens) {
                // Each category is added even when it has no screens, so an empty category still
                // appears as its own entry.
                f.add(categoryModel);
                if (null != categoryModel.screens && categoryModel.screens.size() > 0) {
                    for (ScreenerSettingsModel.ScreenerSettings dataItem : categoryModel.screens) {
                        // Writes the parent id into the screen object itself, so flatData changes
                        // the models it reads. For example, category A with screens s1 and s2 plus
                        // category B with none gives [A, s1, s2, B], with s1 and s2 carrying A's
                        // categoryId.
                        dataItem.parentCategoryId = categoryModel.categoryId;
                        f.add(dataItem);
                    }
                }
            }
            return f;
        }
        return null;
    }
}
