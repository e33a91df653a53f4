/*
 * A Serializable page of commentary rows held as string maps, plus an end-of-data flag that
 * defaults to false.
 */
package com.lanvitra.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OutlookCommentaryListModel implements Serializable {

    public boolean endOfData = false;
    public List<Map<String, String>> data = new ArrayList<>();
}
