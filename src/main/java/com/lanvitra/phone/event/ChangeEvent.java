/*
 * Wraps one boolean, moved from the constructor's change argument into ryevent.
 */
package com.lanvitra.phone.event;

public class ChangeEvent {
    public boolean ryevent;
    public ChangeEvent(boolean change){
        this.ryevent = change;
    }
}
