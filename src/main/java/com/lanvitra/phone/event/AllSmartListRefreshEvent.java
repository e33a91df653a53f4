/*
 * Event object holding one final message string, fixed at construction.
 */
package com.lanvitra.phone.event;

public class AllSmartListRefreshEvent {
    public final String message;

    public AllSmartListRefreshEvent(String message) {
        this.message = message;
    }
}
