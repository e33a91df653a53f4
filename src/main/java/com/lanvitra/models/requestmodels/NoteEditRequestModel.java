/*
 * Carries the note's security id, note id, new text and tags, all set once in the constructor with
 * no getter or setter. The tag list is kept by reference, so later changes to it show in the body.
 */
package com.lanvitra.models.requestmodels;

import com.lanvitra.models.StockNotesModel;

import java.util.List;

/**
 * Body that changes an existing note.
 */
public class NoteEditRequestModel {
    private String securityId;
    private String noteId;
    private String content;
    private List<StockNotesModel.TagModel> tags;

    public NoteEditRequestModel(String securityId, String noteId, String content, List<StockNotesModel.TagModel> tags) {
        this.securityId = securityId;
        this.noteId = noteId;
        this.content = content;
        this.tags = tags;
    }
}
