/*
 * Non-expandable entry of item type 1 for the library's multi-type adapter, bundling a showdetail
 * flag, texts, a list of option maps and a list of selected option maps with the shared
 * EditFiltrateItemModel.
 */
package com.lanvitra.phone.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;
import java.util.Map;

public class EditFiltrateItem1 implements MultiItemEntity {
    public boolean showdetail;
    public String note;
    public String description;
    public String queryName_title;
    public List<Map<String,String>> queryName;
    public List<Map<String,String>> queryNameSelect;
    public EditFiltrateItemModel data;

    /**
     * Every argument is stored as given; the lists are kept by reference, so later changes by the
     * caller show through.
     */
    public EditFiltrateItem1(boolean showdetail, String description, String queryName_title,String note, List<Map<String,String>> queryName, List<Map<String,String>> queryNameSelect, EditFiltrateItemModel data) {
        this.showdetail = showdetail;
        this.description=description;
        this.queryName_title=queryName_title;
        this.queryName=queryName;
        this.queryNameSelect=queryNameSelect;
        this.data = data;
        this.note = note;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
