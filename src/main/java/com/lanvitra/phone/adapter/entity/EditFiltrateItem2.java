/*
 * Entry of item type 1, the same type number as EditFiltrateItem1, holding a showdetail flag,
 * texts, a list of option maps and a single query string with the shared EditFiltrateItemModel.
 */
package com.lanvitra.phone.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;
import java.util.Map;

public class EditFiltrateItem2 implements MultiItemEntity {
    public boolean showdetail;
    public String note;
    public String description;
    public String queryName_title;
    public List<Map<String,String>> queryName;
    public String query;
    public EditFiltrateItemModel data;

    /**
     * Arguments are stored as given, with queryName kept by reference.
     */
    public EditFiltrateItem2(boolean showdetail, String description, String queryName_title,String note, List<Map<String,String>> queryName, String query, EditFiltrateItemModel data) {
             this.showdetail = showdetail;
             this.description=description;
             this.queryName_title=queryName_title;
             this.queryName= queryName;
             this.query=query;
             this.data = data;
             this.note = note;
            }

        @Override
        public int getItemType() {
        return 1;
        }
}
