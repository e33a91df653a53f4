package com.lanvitra.utils.eventBusUtils;

/**
 * EventBus event asking the page of the given type to reload its data.
 */
public class RefreshEvent {

    public enum RefreshPageType {
        STOCK_NOTE_LIST_REFRESH
    }

    public final RefreshPageType refreshPageType;

    public RefreshEvent(RefreshPageType refreshPageType) {
        this.refreshPageType = refreshPageType;
    }
}
