/*
 * Holds two strings and a status code behind accessors; the postData accessors are spelled
 * getPostdata and setPostdata, so bean-style tools that derive property names see a property
 * called postdata.
 */
package com.lanvitra.models;

public class ViewSpotlightArticle {

    private String data;
    private String postData;
    private int sysStatus;

    public String getData() {
        return data;
    }

    public String getPostdata() {
        return postData;
    }

    public int getSysStatus() {
        return sysStatus;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setPostdata(String postData) {
        this.postData = postData;
    }

    public void setSysStatus(int sysStatus) {
        this.sysStatus = sysStatus;
    }
}
