/*
 * Carries a price as a string together with an error code and a numeric status, with plain
 * accessors for each.
 */
package com.lanvitra.models;

public class CustomPortfolioModel {
    private String errorCode;
    /**
     * Kept as text, so any arithmetic needs parsing first.
     */
    private String price;
    private int sys_status;

    public String getErrorCode() {
        return errorCode;
    }

    public String getPrice() {
        return price;
    }

    public int getSys_status() {
        return sys_status;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSys_status(int sys_status) {
        this.sys_status = sys_status;
    }
}
