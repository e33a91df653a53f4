/*
 * Gson model for a list response: data rows, a list of Header records, an error code, and a status
 * and timestamp. toString prints all five.
 */
package com.lanvitra.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MyList {

    @SerializedName("data")
    private List<DataItem> data;

    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("header")
    private List<Header> header;

    @SerializedName("_sys_status")
    private String sysStatus;

    @SerializedName("_sys_timestamp")
    private String sysTimestamp;

    public List<DataItem> getData() {
        return this.data;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public List<Header> getHeader() {
        return this.header;
    }

    public String getSysStatus() {
        return this.sysStatus;
    }

    public String getSysTimestamp() {
        return this.sysTimestamp;
    }

    @Override
    public String toString() {
        return
                "MyList{" +
                        "_sys_timestamp = '" + sysTimestamp + '\'' +
                        ",data = '" + data + '\'' +
                        ",header = '" + header + '\'' +
                        ",errorCode = '" + errorCode + '\'' +
                        ",_sys_status = '" + sysStatus + '\'' +
                        "}";
    }
}
