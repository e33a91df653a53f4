/*
 * Holds total and count as unparsed strings, exactly as the constructor gets them.
 */
package com.lanvitra.phone.event;

/**
 * desc : 传输筛选股票的数据
 */
public class SelectScreener {
    public String total;
    public String count;

    public SelectScreener(String total,String count){
        this.total = total;
        this.count = count;
    }
}
