/*
 * Carries a status, a timestamp, an error code and a list of watch-list entries; every entry
 * field, price and change included, is kept as a String.
 */
package com.lanvitra.models;

import java.io.Serializable;
import java.util.List;

public class WatchListEditModel implements Serializable {

    public int _sys_status;
    public double _sys_timestamp;
    public String errorCode;
    public List<Data> data;

    public static class Data implements Serializable {

        public String securityId;
        public String symbol;
        public String name;
        public String type;
        public String mic;
        public String hasNotes;
        public String price;
        public String changeratio;
        public String change;
    }
}
