package com.lanvitra.models;

import com.lanvitra.models.base.MSBaseModel;

import java.util.List;

/**
 * Answer of the constant lookups: phone area codes and pattern descriptions (data table),
 * tutorials (title, content, refUrl).
 */
public class ConstModel extends MSBaseModel {

    public List<List<String>> data;

    public String title;
    public String content;
    public String refUrl;

    public String breakOutTodayDesc;
}
