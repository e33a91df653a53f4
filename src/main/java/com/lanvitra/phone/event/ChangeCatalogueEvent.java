/*
 * Holds one catalogue entry as a string map plus an isAutoPlay flag; the map reference is stored
 * as given.
 */
package com.lanvitra.phone.event;

import java.util.Map;

//切换到相应目录
public class ChangeCatalogueEvent {
    public Map<String, String> catalogue;
    public boolean isAutoPlay;

    public ChangeCatalogueEvent(Map<String, String> catalogue, boolean isAutoPlay) {
        this.catalogue = catalogue;
        this.isAutoPlay = isAutoPlay;
    }
}
