/*
 * Carries one int position, assigned by the constructor.
 */
package com.lanvitra.phone.event;

public class ChangeStockPos {
    public int position;

    public ChangeStockPos(int position) {
        this.position = position;
    }
}
