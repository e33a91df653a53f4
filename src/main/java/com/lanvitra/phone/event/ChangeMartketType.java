/*
 * Carries one market type string, set from the constructor.
 */
package com.lanvitra.phone.event;

public class ChangeMartketType {
    public String type;
    public ChangeMartketType(String type){
        this.type = type;
    }

}
