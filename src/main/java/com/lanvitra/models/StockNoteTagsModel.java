/*
 * Holds note tags in a list that starts empty, not null.
 */
package com.lanvitra.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StockNoteTagsModel implements Serializable {

    public List<StockNotesModel.TagModel> data = new ArrayList<>();
}
