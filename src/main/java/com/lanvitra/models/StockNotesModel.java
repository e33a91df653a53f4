/*
 * Holds notes, each with its tags, and tags that can be marked selected; notes keep created and
 * updated times as text and derive local-zone copies only on request.
 */
package com.lanvitra.models;

import com.lanvitra.models.base.MSBaseModel;
import com.lanvitra.utils.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StockNotesModel implements Serializable {

    public List<NoteModel> notes = new ArrayList<>();

    public static class TagModel implements Serializable {

        public int id = 0;

        public String color = "";

        public String name = "";

        public boolean isSelected = false;
    }

    public class CreateNoteResModel extends MSBaseModel {
        public int noteId = 0;
    }

    /**
     * Non-static, so code outside this type must create it through an enclosing StockNotesModel
     * instance.
     */
    public class NoteModel implements Serializable {
        public int noteId = 0;
        public String content = "";

        public float price = 0;
        public String changeRatio = "";

        public String created = "";

        public String localZoneCreated = "";

        /**
         * Must run after created is set; localZoneCreated stays empty until then and is filled
         * from TimeUtils.convertUtcToLocal.
         */
        public void fetchLocalZoneCreated()
        {
            localZoneCreated = TimeUtils.convertUtcToLocal(created);
        }

        public String updated = "";

        public String localZoneUpdated = "";

        public void fetchLocalZoneUpdated()
        {
            localZoneUpdated = TimeUtils.convertUtcToLocal(updated);
        }
        public List<TagModel> tags = new ArrayList<>();

    }
}
