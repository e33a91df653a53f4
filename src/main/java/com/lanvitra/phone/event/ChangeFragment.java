/*
 * Carries one int index, stored in the fragMent field.
 */
package com.lanvitra.phone.event;

public class ChangeFragment {
    public int fragMent;

    public ChangeFragment(int index) {
        this.fragMent = index;
    }

}
