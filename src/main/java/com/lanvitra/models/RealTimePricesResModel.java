/*
 * Holds a batch of real-time quotes with a response timestamp. Each entry carries identifiers, a
 * status, a numeric priceTime and a numeric volume, while price, change and percentage values stay
 * strings as received.
 */
package com.lanvitra.models;

import java.io.Serializable;
import java.util.List;

public class RealTimePricesResModel implements Serializable {

    public List<RealTimePricesModel> prices;
    public double timestamp;

    public static class RealTimePricesModel implements Serializable {
        public String secid;
        public String mic;
        public String symbol;
        public String status;
        public long priceTime;
        public String change;
        public String volumeLocal;
        public String last;
        public String changePct;
        public String high;
        public String low;
        public float volume;
    }

}
