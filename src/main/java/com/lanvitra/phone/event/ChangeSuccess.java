/*
 * Carries one boolean success flag, set by the constructor and publicly writable.
 */
package com.lanvitra.phone.event;

public class ChangeSuccess {
    public boolean success;

    public ChangeSuccess(boolean success) {
        this.success = success;
    }
}
