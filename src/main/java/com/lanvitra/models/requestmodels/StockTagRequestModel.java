/*
 * Carries a tag's numeric id with its new name and color, all set once in the constructor.
 */
package com.lanvitra.models.requestmodels;

/**
 * Body that renames a note tag.
 */
public class StockTagRequestModel {
    private int id;
    private String name;
    private String color;

    public StockTagRequestModel(int id, String name, String color) {
        this.id = id;
        this.name = name;
        this.color = color;
    }
}
