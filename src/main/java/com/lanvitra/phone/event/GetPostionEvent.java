/*
 * Carries one int position, assigned directly from the constructor argument.
 */
package com.lanvitra.phone.event;

public class GetPostionEvent {
    public int position;

    public GetPostionEvent(int position) {
        this.position = position;
    }
}
