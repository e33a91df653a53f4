/*
 * Wraps one boolean, moved from the constructor's change argument into ryevent.
 */
package com.lanvitra.phone.event;

public class ChangeEvaluationEvent {
    public boolean ryevent;
    public ChangeEvaluationEvent(boolean change){
        this.ryevent = change;
    }
}
