/*
 * Holds an error code, a numeric status and a string timestamp, with accessors for each.
 */
package com.lanvitra.models;

public class CommonModel {
    private String errorCode;
    private int sys_status;

    /**
     * Takes no argument and returns the stored timestamp; the one-argument overload further down
     * writes it.
     */
    public String setSys_timestamp() {
        return sys_timestamp;
    }

    private String sys_timestamp;

    public String getErrorCode() {
        return errorCode;
    }

    public int getSys_status() {
        return sys_status;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setSys_status(int sys_status) {
        this.sys_status = sys_status;
    }

    public void setSys_timestamp(String sys_timestamp) {
        this.sys_timestamp = sys_timestamp;
    }
}
