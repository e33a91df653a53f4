/*
 * Wraps entries for a sectioned list. The first constructor builds a header with a title and an
 * isMore flag, and the second wraps a notification item, whose isMore stays false.
 */
package com.lanvitra.phone.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.lanvitra.models.Notification;

public class MySection extends SectionEntity {
    private boolean isMore;
    public MySection(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;

    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public MySection(Notification.DataItem dataItem) {
        super(dataItem);
    }
}
