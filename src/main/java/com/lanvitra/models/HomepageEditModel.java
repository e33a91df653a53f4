/*
 * Models the editable homepage layout as categories, each holding groups of selectable items, and
 * flattens it into mixed-type lists for display. flatData lists every category followed by all its
 * items. flatListData works within one category and inserts a SectionHeaderModel wherever the item
 * category name changes. The item, category and sublist classes are inner classes, so each needs
 * an enclosing HomepageEditModel, while SectionHeaderModel is static and stands alone.
 */
package com.lanvitra.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomepageEditModel implements Serializable {

    public List<EditDataModels> data = new ArrayList<>();

   public static List<EditDataModels> recoverData(List<Object> list) {
        return new ArrayList<>();
    }

    /**
     * Example: category A with groups [[a1, a2], [a3]] and category B with no groups gives [A, a1,
     * a2, a3, B]. No section headers are added here. Returns null, not an empty list, when data is
     * null or empty.
     */
    public List<Object> flatData() {

        if (data != null && data.size() >0) {
            List<Object> list = new ArrayList<>();
            for (EditDataModels categoryItem: data) {
                list.add(categoryItem);
                if (categoryItem.lists != null && categoryItem.lists.size() > 0) {
                    for (List<EditDataItemModel> item: categoryItem.lists) {
                        for (EditDataItemModel model: item) {
                            list.add(model);

                        }
                    }
                }
            }
            return list;
        }

        return null;
    }


    public class EditDataModels implements Serializable {
        public String name  = "";
        public String key = "";
        public List<List<EditDataItemModel>> lists = new ArrayList<>();
        public Boolean isExpanded = false;

        public List<Object> flatListData() {
            if (lists != null && lists.size() >0) {
                List<Object> list = new ArrayList<>();
                String lastCateName = "";

                for (List<EditDataItemModel> item: lists) {
                    for (EditDataItemModel model: item) {
                        // lastCateName starts empty, so no header comes before the first item.
                        // After that a header is added each time cateName differs from the
                        // previous item's, across group boundaries as well. Example: cateName X,
                        // X, Y gives [x1, x2, header Y, y1]. A null cateName throws here.
                        if (!model.cateName.equals(lastCateName) && !lastCateName.isEmpty()) {
                            SectionHeaderModel headerModel = new SectionHeaderModel(model.cateName, model.isExpanded);
                            list.add(headerModel);
                        }
                        lastCateName = model.cateName;
                        list.add(model);
                    }
                }
                return list;
            }
            return null;
        }


    }


    public class EditDataItemModel implements Serializable {
        public String parentCategoryKey = "";
        public String cateName = "";
        public String name = "";
        public String key = "";
        public Boolean choice = false;
        public List<SublistModel> subLists = new ArrayList<>();
        public String secType = "";
        public String createTime = "";
        public String updateTime = "";

        /**
         * Returns "--" for a null or empty description; otherwise prepends a viewport meta block
         * to the stored HTML.
         */
        public String getHtmlDescription() {
            if (this.description == null || this.description.isEmpty()) {
                return "--";
            } else {
                return "<header><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'></header>" + description;
            }
        }

        public String description = "";
        public SmartListStockModel stockModel = new SmartListStockModel();
        public boolean isExpanded = true;


    }


    public static class SectionHeaderModel implements Serializable {
        public String cateName;
        public boolean isExpanded;

        public SectionHeaderModel(String cateName, boolean isExpanded) {
            this.cateName = cateName;
            this.isExpanded = isExpanded;
        }
    }

    public class SublistModel implements Serializable {
        public String name = "";
        public String listId = "";
        public Boolean isSelected = false;

    }

}
