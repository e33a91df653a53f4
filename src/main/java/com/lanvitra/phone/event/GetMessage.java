/*
 * Holds an isLogout flag in a package-private field set by the constructor.
 */
package com.lanvitra.phone.event;

public class GetMessage {
    boolean isLogout;
    public GetMessage(boolean isLogout){
        this.isLogout = isLogout;
    }
}
