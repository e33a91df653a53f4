/*
 * Carries a catalogue list of string maps, a purchase flag kept as a String, and the current play
 * position, each stored by reference exactly as the constructor receives it.
 */
package com.lanvitra.phone.event;

import java.util.List;
import java.util.Map;

//传递目录数据
public class CatalogueEvent {
    public List<Map<String, String>> catalogues;
    public String isPurchased;
    public int currentPlayPosition;

    public CatalogueEvent(List<Map<String, String>> catalogues, String isPurchased,
                          int currentPlayPosition) {
        this.catalogues = catalogues;
        this.isPurchased = isPurchased;
        this.currentPlayPosition = currentPlayPosition;
    }
}
