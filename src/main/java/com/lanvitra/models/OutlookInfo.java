/*
 * Models an outlook response parsed by Gson: an envelope with error code and system status fields
 * around a DataDTO. The DataDTO holds a market name, two description texts, an id, a timezone and
 * a nested DigestNotesDTO. Every field has a getter and a setter, so an instance can be filled
 * either by parsing or by hand. Of the three types, only DigestNotesDTO implements Serializable.
 */
package com.lanvitra.models;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class OutlookInfo {

    @SerializedName("data")
    private DataDTO data;
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("_sys_status")
    private String sysStatus;
    @SerializedName("_sys_timestamp")
    private String sysTimestamp;

    public DataDTO getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getSysStatus() {
        return sysStatus;
    }

    public String getSysTimestamp() {
        return sysTimestamp;
    }

    /**
     * The setters replace fields outright with no checks, so a stored null is returned as is by
     * the matching getter.
     */
    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setSysStatus(String sysStatus) {
        this.sysStatus = sysStatus;
    }

    public void setSysTimestamp(String sysTimestamp) {
        this.sysTimestamp = sysTimestamp;
    }

    /**
     * The payload under "data". Each field maps to a JSON key of the same name, and outlookDesc
     * and outlookDesc1 are kept as two separate strings.
     */
    public static class DataDTO {
        @SerializedName("digestNotes")
        private DigestNotesDTO digestNotes;
        @SerializedName("marketName")
        private String marketName;
        @SerializedName("outlookDesc")
        private String outlookDesc;
        @SerializedName("outlookDesc1")
        private String outlookDesc1;
        @SerializedName("outlookId")
        private String outlookId;
        /**
         * The timezone is kept as the raw string from the response; nothing here parses it.
         */
        @SerializedName("timezone")
        private String timezone;

        public DigestNotesDTO getDigestNotes() {
            return digestNotes;
        }

        public String getMarketName() {
            return marketName;
        }

        public String getOutlookDesc() {
            return outlookDesc;
        }

        public String getOutlookDesc1() {
            return outlookDesc1;
        }

        public String getOutlookId() {
            return outlookId;
        }

        public String getTimezone() {
            return timezone;
        }

        public void setDigestNotes(DigestNotesDTO digestNotes) {
            this.digestNotes = digestNotes;
        }

        public void setMarketName(String marketName) {
            this.marketName = marketName;
        }

        public void setOutlookDesc(String outlookDesc) {
            this.outlookDesc = outlookDesc;
        }

        public void setOutlookDesc1(String outlookDesc1) {
            this.outlookDesc1 = outlookDesc1;
        }

        public void setOutlookId(String outlookId) {
            this.outlookId = outlookId;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public static class DigestNotesDTO implements Serializable {
            /**
             * An absent CommentaryId leaves this int at 0.
             */
            @SerializedName("CommentaryId")
            private int commentaryId;
            @SerializedName("LocalDate")
            private String localDate;
            @SerializedName("SubTitle")
            private String subTitle;
            @SerializedName("Title")
            private String title;

            public int getCommentaryId() {
                return commentaryId;
            }

            public String getLocalDate() {
                return localDate;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getTitle() {
                return title;
            }

            public void setCommentaryId(int commentaryId) {
                this.commentaryId = commentaryId;
            }

            public void setLocalDate(String localDate) {
                this.localDate = localDate;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
