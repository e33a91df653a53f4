/*
 * Holds one final message string, fixed when the event is built.
 */
package com.lanvitra.phone.event;

public class RoboRefreshEvent {
    public final String message;

    public RoboRefreshEvent(String message) {
        this.message = message;
    }
}
