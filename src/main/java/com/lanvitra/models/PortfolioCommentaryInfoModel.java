/*
 * Holds one portfolio commentary parsed by Gson: editor id, date, title, content and error code,
 * each with a getter and a setter. The sysStatus and sysTimestamp fields are filled by parsing but
 * have no accessors here. All fields are Strings, so Java serialization writes them directly.
 */
package com.lanvitra.models;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class PortfolioCommentaryInfoModel implements Serializable {

    @SerializedName("editorId")
    private String editorId;

    /**
     * The JSON key "localDate" lands in a field named date, exposed as getDate and setDate.
     */
    @SerializedName("localDate")
    private String date;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("_sys_status")
    private String sysStatus;

    @SerializedName("_sys_timestamp")
    private String sysTimestamp;

    public String getEditorId() {
        return editorId;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setEditorId(String editorId) {
        this.editorId = editorId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

}
