/*
 * Carries one boolean success flag, assigned in the constructor.
 */
package com.lanvitra.phone.event;

public class changeFilter {
    public boolean success;

    public changeFilter(boolean success) {
        this.success = success;
    }
}
