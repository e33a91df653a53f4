/*
 * Top-level expandable header entry for the library's multi-type adapter, with item type 0 and
 * level 0, carrying a title, the shared EditFiltrateItemModel and an int pos, each stored as
 * given.
 */
package com.lanvitra.phone.adapter.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class EditFiltrateItem0 extends AbstractExpandableItem implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public String title;
    public EditFiltrateItemModel data;
    public int pos;


    public EditFiltrateItem0(String title, EditFiltrateItemModel data,int pos) {
        this.data = data;
        this.title = title;
        this.pos=pos;
    }
}
