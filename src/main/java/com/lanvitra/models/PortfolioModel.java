package com.lanvitra.models;

import com.lanvitra.models.base.MSBaseModel;

import java.util.List;

/**
 * Answer of the model-portfolio requests (lists, summaries, digest, commentary); every list is a
 * table whose row 0 holds the column names (see GetTable).
 */
public class PortfolioModel extends MSBaseModel {

    public String status;
    public String content;

    public List<List<String>> data;
    public List<List<String>> top33;
    public List<List<String>> buyPoint;
    public List<List<String>> volumeUp;
    public List<List<String>> incomeStocks;
    public List<List<String>> wonPortfolio;
    public List<List<String>> recentAdditions;
    public List<List<String>> recentRemovals;
    public List<List<String>> digestStock;

    public String yield;
    public String description;
    public String description1;
    public String subtitle;
}
