/*
 * Carries one boolean refresh flag, assigned in the constructor.
 */
package com.lanvitra.phone.event;

public class changeRefresh {
    public boolean refresh;

    public changeRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
