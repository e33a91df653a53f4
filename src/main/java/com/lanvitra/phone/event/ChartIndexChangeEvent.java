/*
 * The constructor writes its index into chartIndex, a static field shared class-wide.
 */
package com.lanvitra.phone.event;

public class ChartIndexChangeEvent {
    public static int chartIndex;
    public ChartIndexChangeEvent(int index){
        this.chartIndex = index;
    }
}
