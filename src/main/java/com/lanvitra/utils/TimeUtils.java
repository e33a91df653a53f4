package com.lanvitra.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date text conversions. Server date-times without a zone are UTC; text that does not parse is
 * returned unchanged.
 */
public class TimeUtils {

    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * @param millis     milliseconds since the epoch, as decimal text
     * @param pattern    SimpleDateFormat pattern, e.g. "MM/dd HH:mm"
     * @param timeZoneId e.g. "Asia/Shanghai" or "America/New_York"
     */
    public static String timestampConverter(String millis, String pattern, String timeZoneId) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        return format.format(new Date(Long.parseLong(millis)));
    }

    /**
     * Re-formats a UTC date-time for display in the zone the label names: "CST" China
     * (Asia/Shanghai), "EST" US Eastern (America/New_York), null the device's zone.
     */
    public static String convertDateFormat(String value, String inPattern, String outPattern, String zoneLabel) {
        TimeZone zone = TimeZone.getDefault();
        if ("CST".equals(zoneLabel)) {
            zone = TimeZone.getTimeZone("Asia/Shanghai");
        } else if ("EST".equals(zoneLabel)) {
            zone = TimeZone.getTimeZone("America/New_York");
        }
        return convert(value, inPattern, outPattern, zone);
    }

    /**
     * UTC "yyyy-MM-dd HH:mm:ss" to the same pattern in the device's zone.
     */
    public static String convertUtcToLocal(String utc) {
        return convert(utc, SERVER_PATTERN, SERVER_PATTERN, TimeZone.getDefault());
    }

    /**
     * UTC "yyyy-MM-dd HH:mm:ss" to the local date "yyyy-MM-dd".
     */
    public static String getLocalDate(String utc) {
        return convert(utc, SERVER_PATTERN, "yyyy-MM-dd", TimeZone.getDefault());
    }

    private static String convert(String value, String inPattern, String outPattern, TimeZone outZone) {
        SimpleDateFormat in = new SimpleDateFormat(inPattern, Locale.US);
        in.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat out = new SimpleDateFormat(outPattern, Locale.getDefault());
        out.setTimeZone(outZone);
        if (value == null) {
            return null;
        }
        try {
            return out.format(in.parse(value));
        } catch (ParseException e) {
            return value;
        }
    }
}
