/*
 * Carries the security id, text and tags of a new note, set once in the constructor; unlike the
 * edit body there is no note id, and the tag list is kept by reference.
 */
package com.lanvitra.models.requestmodels;

import com.lanvitra.models.StockNotesModel;

import java.util.List;

/**
 * Body that creates a note on a security.
 */
public class StockNoteRequestModel {
    private String securityId;
    private String content;
    private List<StockNotesModel.TagModel> tags;

    public StockNoteRequestModel(String securityId, String content, List<StockNotesModel.TagModel> tags) {
        this.securityId = securityId;
        this.content = content;
        this.tags = tags;
    }
}
