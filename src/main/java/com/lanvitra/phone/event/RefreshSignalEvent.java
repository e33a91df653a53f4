/*
 * Carries one isRefresh boolean, set by the constructor.
 */
package com.lanvitra.phone.event;

public class RefreshSignalEvent {
    public boolean isRefresh;

    public RefreshSignalEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
