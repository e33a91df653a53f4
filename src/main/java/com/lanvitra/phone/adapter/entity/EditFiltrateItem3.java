/*
 * Top-level expandable entry with item type 0 and level 0, shaped like EditFiltrateItem0: a title,
 * the shared EditFiltrateItemModel and an int pos, each stored as given.
 */
package com.lanvitra.phone.adapter.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class EditFiltrateItem3 extends AbstractExpandableItem implements MultiItemEntity{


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


    public EditFiltrateItem3(String title, EditFiltrateItemModel data,int pos) {
        this.data = data;
        this.title = title;
        this.pos=pos;
    }
}
