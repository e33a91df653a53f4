/*
 * Maps a JSON response of list entries through Gson @SerializedName keys. Each entry has a list
 * id, a list name, a date added, a ratio and an inList value. Every field has a getter and a
 * setter, so the model can also be built or edited in code. The error code and status strings sit
 * beside the list at the top level.
 */
package com.lanvitra.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StockInList {

    @SerializedName(value = "data")
    private List<DataDTO> data;
    @SerializedName(value = "errorCode")
    private String errorCode;
    @SerializedName(value = "_sys_status")
    private String sysStatus;
    @SerializedName(value = "_sys_timestamp")
    private String sysTimestamp;

    /**
     * The getter returns the held list itself, so changes to it show up in this model.
     */
    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getSysStatus() {
        return sysStatus;
    }

    public void setSysStatus(String sysStatus) {
        this.sysStatus = sysStatus;
    }

    public String getSysTimestamp() {
        return sysTimestamp;
    }

    public void setSysTimestamp(String sysTimestamp) {
        this.sysTimestamp = sysTimestamp;
    }

    /**
     * Every field is a String, including dateAdded and ratio, so parsing dates or numbers is left
     * to callers.
     */
    public static class DataDTO {
        public String getDateAdded() {
            return dateAdded;
        }

        public void setDateAdded(String dateAdded) {
            this.dateAdded = dateAdded;
        }

        public String getListId() {
            return listId;
        }

        public void setListId(String listId) {
            this.listId = listId;
        }

        public String getListName() {
            return listName;
        }

        public void setListName(String listName) {
            this.listName = listName;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        /**
         * Despite the is prefix, this returns the raw String rather than a boolean. Compare its
         * text instead of using it as a flag, and expect null when the key was absent.
         */
        public String isInList() {
            return inList;
        }

        public void setInList(String inList) {
            this.inList = inList;
        }

        /**
         * The fields sit after their accessors; Gson binds them by these annotations whatever
         * their order in the class.
         */
        @SerializedName(value = "dateAdded")
        private String dateAdded;
        @SerializedName(value = "listId")
        private String listId;
        @SerializedName(value = "listName")
        private String listName;
        @SerializedName(value = "ratio")
        private String ratio;

        @SerializedName(value = "inList")
        private String inList;
    }
}
