/*
 * Adds one note tag payload to the members inherited from MSBaseModel.
 */
package com.lanvitra.models;

import com.lanvitra.models.base.MSBaseModel;

public class TagDataModel extends MSBaseModel {
    public StockNotesModel.TagModel data;
}
