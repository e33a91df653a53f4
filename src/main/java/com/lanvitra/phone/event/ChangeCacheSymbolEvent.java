/*
 * Pairs a vid string with a show or hide flag.
 */
package com.lanvitra.phone.event;

public class ChangeCacheSymbolEvent {
    public String vid;
    public boolean isShow;

    public ChangeCacheSymbolEvent(String vid, boolean isShow) {
        this.vid = vid;
        this.isShow = isShow;
    }
}
