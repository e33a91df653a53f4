/*
 * Carries one key string, stored in the fiscalTypeKey field.
 */
package com.lanvitra.phone.event;

public class ChangePage {
    public String fiscalTypeKey;
    public ChangePage(String Key){
        this.fiscalTypeKey = Key;
    }

}
