/*
 * Pairs an int position with a title string, both set at construction.
 */
package com.lanvitra.phone.event;

public class ChangePosition {
    public int position;
    public String title;

    public ChangePosition(int position, String title) {
        this.position = position;
        this.title = title;
    }
}
