/*
 * Holds a portfolio response with several header-first string tables, such as top33, recent
 * additions and removals, and income stocks, plus text fields for descriptions and notifications.
 */
package com.lanvitra.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyInfoPortfolioModel {

    public String status;

    public String timezone;
    public int sys_status;
    public String content;

    public List<List<String>>  top33;

    public List<Map<String, String>> data ;

    public List<List<String>> recentAdditions;

    public List<List<String>> recentRemovals;

    public List<List<String>> incomeStocks;

    public List<List<String>> volumeUp;

    public List<List<String>> buyPoint;

    public List<List<String>> wonPortfolio;

    public List<List<String>> digestStock;

    public String yield ;

    public String description;

    public String description1;
    public String subtitle;

    /**
     * Skips the header row and reads column 1 of each later row by position. Example: [[Name, Id],
     * [A, 101], [B, 102]] gives [101, 102]. Null input throws, and so does any row with fewer than
     * two cells.
     */
    public List<String> GetSecurityIds(List<List<String>> items){
        List<String> result = new ArrayList<>();
        for (int j = 1; j < items.size(); j++) {
            result.add(items.get(j).get(1));
        }
        return result;
    }
    public boolean endOfData;

    public String notificationTitle;
    public String notificationContent;
}
