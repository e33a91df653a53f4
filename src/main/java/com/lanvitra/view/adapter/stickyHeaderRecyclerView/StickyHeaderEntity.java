/*
 * Holds a left title and a list of right-side strings. The getters return "" or an empty list
 * instead of null.
 */
package com.lanvitra.view.adapter.stickyHeaderRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class StickyHeaderEntity {
    private String leftTitle;
    private List<String> rightDatas;

    public String getLeftTitle() {
        return leftTitle == null ? "" : leftTitle;
    }

    public List<String> getRightDatas() {
        // When the list is unset, a new empty list is returned but not stored, so adding to it
        // changes nothing.
        return rightDatas == null ? new ArrayList<String>() : rightDatas;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public void setRightDatas(List<String> rightDatas) {
        this.rightDatas = rightDatas;
    }
}
