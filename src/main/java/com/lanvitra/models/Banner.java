/*
 * Mutable holder pairing an int resource id with a path and a title string; the constructor sets
 * all three, and each field has its own getter and setter.
 */
package com.lanvitra.models;

public class Banner {
    private int imgResId;
    private String path;
    private String title;

    public Banner(int imgResId, String path, String title) {
        this.imgResId = imgResId;
        this.path = path;
        this.title = title;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
