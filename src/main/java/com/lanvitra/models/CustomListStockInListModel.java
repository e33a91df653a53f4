/*
 * Lists, for each custom list, its id, its name and an inList flag stored as an int.
 */
package com.lanvitra.models;

import java.util.ArrayList;
import java.util.List;

public class CustomListStockInListModel {
    public List<CustomListSILItemModel> data = new ArrayList<>();


    public static class CustomListSILItemModel {
        public String listId = "";
        public String listName = "";
        public int inList = 0;
    }
}
