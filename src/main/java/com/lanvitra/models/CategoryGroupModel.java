/*
 * Groups screener categories, each holding its own screens, and flattens them into one mixed list
 * of categories and screens in display order.
 */
package com.lanvitra.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryGroupModel implements Serializable {
    public ScreenerSettingsModel.ScreenerSettings settings;
    public List<CategoryModel> data;
    public boolean isEditing = false;

    /**
     * Returns null, not an empty list, when data is null or empty; for category A with screens s1,
     * s2 and category B with none, the result is [A, s1, s2, B].
     */
    public List<Object> flatData() {
        if (this.data != null && this.data.size() > 0) {
            List<Object> theList = new ArrayList<>();
            for (CategoryModel category : this.data) {
                theList.add(category);

                if (category.screens != null && category.screens.size() > 0)
                    for (ScreenerSettingsModel.ScreenerSettings setting : category.screens) {
                        // Writes the owning category's id into each screen, so flattening also
                        // changes the screen objects held in data.
                        setting.parentCategoryId = category.categoryId;
                        theList.add(setting);
                    }
            }
            return theList;
        }
        return null;
    }

    public class CategoryModel implements Serializable {
        public String id = "";
        public String categoryId = "";
        public String name = "";
        public String description = "";
        public String listId = "";
        public String userListId = "";
        public String market = "";
        public String createDate = "";
        public String modifyDate = "";
        public boolean isSYS = false;
        public boolean isExpanded = false;
        public boolean isCategory = false;
        public int section = 0;
        public List<ScreenerSettingsModel.ScreenerSettings> screens;
        public boolean isCurrent = false;
    }
}
