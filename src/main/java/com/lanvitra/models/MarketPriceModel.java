package com.lanvitra.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketPriceModel {
    //当前环境所处的时区
    public String timezone;
    //事件的执行期
    public double sys_timestamp_exec;
    //当前时间
    public double sys_timestamp_current;
    //指数的状态
    public int sys_status;
    //缺数据的提示
    public String content;
    //表示是否已经获取了所有记录数据少于offset+limit
    public boolean endOfData;
    //Standard Poor's 500指数等
    public String name;
    //US表示美国  HK表示香港
    public String marketName ;
    public String symbol;
    //当前指数
    public String price ;
    //指数的当天总交易量
    public String volume ;
    //指数今日最高值
    public String high;
    //指数今日最低值
    public String low;
    //指数的当天交易总额
    public String turnover;
    //指数前日的收市价
    public String prevClose;
    //指数今天的开市价
    public String open;
    //当前的价格与前一日的价格的差值
    public String change;
    //当前的价格与前一日的比率
    public String changeRatio;
    /**
     * The outlook fields start empty rather than null, so they can be shown without a null check.
     */
    public String outlookId = "";

    public String outlookDesc1 = "";

    public String outlookDesc = "";

    // Appends the rows of the table to digestNotesProMaps, keyed by the header row
    public List<Map<String, String>> GetTable(List<List<String>> items) {
        // Unlike the other GetTable methods, this one returns the shared field itself. Repeated
        // calls keep growing it, and a caller's edits change the model. Null input returns the
        // current list unchanged.
        if (items != null) {
            for (int j = 1; j < items.size(); j++) {
                Map<String, String> one = new HashMap<>();
                for (int i = 0; i < items.get(j).size(); i++) {
                    one.put(items.get(0).get(i), items.get(j).get(i));
                }
                digestNotesProMaps.add(one);
            }
        }
        return digestNotesProMaps;
    }
    public List<List<String>> digestNotes;

    public List<Map<String, String>> digestNotesProMaps = new ArrayList<>();

    public List<List<String>> data;

}
