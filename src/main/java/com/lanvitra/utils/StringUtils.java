package com.lanvitra.utils;

import android.net.Uri;

import com.lanvitra.MSApplication;
import com.lanvitra.net.RetrofitHelper;
import com.lanvitra.view.chartview.ChartPreferenceUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cache.CustomListCache;

/**
 * Static string helpers with no instances. Null handling differs from method to method, so check
 * each one before passing null.
 */
public class StringUtils {
    public static String EMPTY_STRING = "";

    private StringUtils() {
        // Throwing here keeps the class from being instantiated, even through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Returns true if the string is null or 0-length.
     *
     * @param str the string to be examined
     * @return true if str is null or zero length
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * Both arguments must be non-null, because String.contains throws on null.
     */
    public static boolean isContain(String wholeString, String str) {
        return wholeString.contains(str);
    }

    /**
     * Returns length of the given CahrSequence.
     * <ul>
     * <li>If <tt>str</tt> is null, return 0</li>
     * <li>If <tt>str</tt> is not null, return {@link CharSequence#length()}</li>
     * </ul>
     *
     * @param str a CharSequence, may be null
     * @return the length of the CharSequence, 0 if null
     */
    public static int length(CharSequence str) {
        return str == null ? 0 : str.length();
    }

    /**
     * Null-safe check if the specified string is empty.
     *
     * <p>Null-safe for String yields true for "" as well.</p>
     *
     * <pre>
     * StringUtils.isBlank(null) = true
     * StringUtils.isBlank(&quot;&quot;) = true
     * StringUtils.isBlank(&quot;  &quot;) = false
     * StringUtils.isBlank(&quot;12345&quot;) = false
     * StringUtils.isBlank(&quot; 12345 &quot;) = false
     * </pre>
     *
     * @param str The string to check, may be null
     * @return true if the string is null or empty
     */
    public static boolean isBlank(final String str) {
        // Only null and "" count as blank. A whitespace-only string does not, unlike in isSpace.
        return str == null || str.equals(EMPTY_STRING);
    }

    /**
     * Null-safe check if the specified string is not empty.
     *
     * <p>Null-safe for String yields false for "" as well.</p>
     *
     * <pre>
     * StringUtils.isNotBlank(null) = false
     * StringUtils.isNotBlank(&quot;&quot;) = false
     * StringUtils.isNotBlank(&quot;  &quot;) = true
     * StringUtils.isNotBlank(&quot;12345&quot;) = true
     * StringUtils.isNotBlank(&quot; 12345 &quot;) = true
     * </pre>
     *
     * @param str The string to check, may be null
     * @return true if the string is not null and not empty
     */
    public static boolean isNotBlank(final String str) {
        return !isBlank(str);
    }

    /**
     * Null-safe check if the specified string is whitespace, empty ("") or null.
     * <pre>
     * StringUtils.isSpace(null) = true
     * StringUtils.isSpace(&quot;&quot;) = true
     * StringUtils.isSpace(&quot;  &quot;) = true
     * StringUtils.isSpace(&quot;12345&quot;) = false
     * StringUtils.isSpace(&quot; 12345 &quot;) = false
     * </pre>
     *
     * @param str the String to check, may be null
     * @return <code>true</code> if the String is <code>null</code>, empty or whitespace
     */
    public static boolean isSpace(String str) {
        // trim strips every char at or below U+0020, so tabs and newlines also count as space.
        return (str == null || str.trim().length() == 0);
    }

    /**
     * Convert first char to upper case, others remain unchanged
     * <p>
     * For example:
     * <ul>
     * <li>Given s = "i love you", returns "I love you"</li>
     * <li>Given s = "I love you", returns "I love you"</li>
     * </ul>
     * </p>
     *
     * @param str The string to be converted
     */
    public static String upperFirstLetter(String str) {
        // The shift by 32 maps ASCII lowercase to uppercase, e.g. 'i' (105) becomes 'I' (73).
        if (isEmpty(str) || !Character.isLowerCase(str.charAt(0)))
            return str;
        else
            return String.valueOf((char) (str.charAt(0) - 32)) + str.substring(1);
    }

    /**
     * Convert first char to lower case, others remain unchanged
     *
     * @param str The sting to be converted
     */
    public static String lowerFirstLetter(String str) {
        // Adding 32 maps ASCII uppercase to lowercase, e.g. 'I' (73) becomes 'i' (105).
        if (isEmpty(str) || !Character.isUpperCase(str.charAt(0)))
            return str;
        else
            return String.valueOf((char) (str.charAt(0) + 32)) + str.substring(1);
    }

    /**
     * Reverses a String as per {@link StringBuilder#reverse()}.
     * <p>
     * A <code>null</code> String returns <code>null</code>.
     * </p>
     * <p/>
     * <pre>
     * StringUtils.reverse(null)  = null
     * StringUtils.reverse(&quot;&quot;)    = &quot;&quot;
     * StringUtils.reverse(&quot;bat&quot;) = &quot;tab&quot;
     * </pre>
     *
     * @param str the String to reverse, may be null
     * @return the reversed String, <code>null</code> if null String input
     */
    public static String reverse(String str) {
        // null, "" and single-char strings are returned as they are.
        if (length(str) <= 1)
            return str;
        int len = str.length();
        // Only the first half is walked, and each step swaps a char with its mirror. For "bat"
        // halfLen is 1, so 'b' and 't' swap and 'a' stays.
        int halfLen = len >> 1;
        char[] chars = str.toCharArray();
        char temp;
        for (int i = 0; i < halfLen; i++) {
            temp = chars[i];
            chars[i] = chars[len - i - 1];
            chars[len - i - 1] = temp;
        }
        // Surrogate pairs come out as low-high after the swap, so put each pair back in order.
        for (int i = 0; i < len - 1; i++) {
            if (Character.isLowSurrogate(chars[i]) && Character.isHighSurrogate(chars[i + 1])) {
                temp = chars[i];
                chars[i] = chars[i + 1];
                chars[i + 1] = temp;
                i++;
            }
        }
        return new String(chars);
    }

    /**
     * Convert half-width char to full-width
     *
     * @param str Half-width String
     * @return Return origin String if str is empty
     */
    public static String toSBC(String str) {
        if (isEmpty(str))
            return str;
        char[] chars = str.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            // Space (32) becomes U+3000, the ideographic space.
            if (chars[i] == 32) {
                chars[i] = (char) 12288;
            } else if (33 <= chars[i] && chars[i] <= 126) {
                // Printable ASCII 33..126 moves up by 65248 into the full-width block
                // 65281..65374, e.g. 'A' (65) becomes 65313.
                chars[i] = (char) (chars[i] + 65248);
            } else {
                chars[i] = chars[i];
            }
        }
        return new String(chars);
    }

    /**
     * Convert full-width char to half-width
     *
     * @param str Full-width String
     * @return Original String if str is empty
     */
    public static String toDBC(String str) {
        if (isEmpty(str)) {
            return str;
        }
        char[] chars = str.toCharArray();
        int len = chars.length;
        // This is the inverse of toSBC. U+3000 goes back to space, and 65281..65374 move down by
        // 65248 to 33..126. Every other char is kept.
        for (int i = 0; i < len; i++) {
            if (chars[i] == 12288) {
                chars[i] = (char) 32;
            } else if (65281 <= chars[i] && chars[i] <= 65374) {
                chars[i] = (char) (chars[i] - 65248);
            } else {
                chars[i] = chars[i];
            }
        }
        return new String(chars);
    }

    public static String null2Length0(String s) {
        return s == null ? "" : s;
    }

    /**
     * Removes every whitespace character, inner spaces included. A null input yields "" rather
     * than null.
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // \s* can match empty text, but replacing an empty match with "" changes nothing, so
            // only whitespace runs are removed.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * Drops the final char. Both null and "" give null, not "", so callers must check for null.
     */
    public static String removeLastChar(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        return str.substring(0, str.length() - 1);
    }

    /**
     * Splits a notification query string by its type. The result is always a one-element list, and
     * the map has no "type" entry when type is empty or not one of the six cases. query must be
     * non-null whenever type matches a case.
     */
    public static List<Map<String, String>> getMessage(String type, String query) {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        if (!isEmpty(type)) {
            switch (type) {
                case "STOCK":
                    map.put("type", "STOCK");
                    // Pieces are matched by substring, not by key. The value is the piece with
                    // every "Name=" occurrence removed, e.g. "SecurityId=600000" gives "600000". A
                    // later matching piece overwrites the map entry, and each extracted value is
                    // also passed to CustomListCache.add.
                    String[] sl = query.split("&");
                    for (String str : sl) {
                        if (str.contains("SecurityId")) {
                            CustomListCache.add(str.replace("SecurityId=", ""));
                            map.put("SecurityId", str.replace("SecurityId=", ""));
                        }
                        if (str.contains("MIC")) {
                            CustomListCache.add(str.replace("MIC=", ""));
                            map.put("MIC", str.replace("MIC=", ""));
                        }
                        if (str.contains("NotificationId")) {
                            CustomListCache.add(str.replace("NotificationId=", ""));
                            map.put("NotificationId", str.replace("NotificationId=", ""));
                        }
                    }
                    break;
                case "INDEX":
                    map.put("type", "INDEX");
                    String[] sl_I = query.split("&");
                    for (String str_I : sl_I) {
                        if (str_I.contains("SecurityId")) {
                            CustomListCache.add(str_I.replace("SecurityId=", ""));
                            map.put("SecurityId", str_I.replace("SecurityId=", ""));
                        }
                        if (str_I.contains("NotificationId")) {
                            CustomListCache.add(str_I.replace("NotificationId=", ""));
                            map.put("NotificationId", str_I.replace("NotificationId=", ""));
                        }
                    }
                    break;
                case "WEB":
                    map.put("type", "WEB");
                    String[] sl_w = query.split("&");
                    for (String str_w : sl_w) {
                        if (str_w.contains("Url")) {
                            CustomListCache.add(str_w.replace("Url=", ""));
                            map.put("Url", str_w.replace("Url=", ""));
                        }
                        if (str_w.contains("title")) {
                            CustomListCache.add(str_w.replace("title=", ""));
                            map.put("title", str_w.replace("title=", ""));
                        }
                        if (str_w.contains("NotificationId")) {
                            CustomListCache.add(str_w.replace("NotificationId=", ""));
                            map.put("NotificationId", str_w.replace("NotificationId=", ""));
                        }
                    }
                    break;
                case "BREAKOUT":
                    map.put("type", "BREAKOUT");
                    String[] sl_b = query.split("&");
                    for (String str_b : sl_b) {
                        if (str_b.contains("MarketId")) {
                            CustomListCache.add(str_b.replace("MarketId=", ""));
                            map.put("MarketId", str_b.replace("MarketId=", ""));
                        }
                        if (str_b.contains("Date")) {
                            CustomListCache.add(str_b.replace("Date=", ""));
                            map.put("Date", str_b.replace("Date=", ""));
                        }
                        if (str_b.contains("NotificationId")) {
                            CustomListCache.add(str_b.replace("NotificationId=", ""));
                            map.put("NotificationId", str_b.replace("NotificationId=", ""));
                        }
                    }
                    break;
                case "MODELPORTFOLIO":
                    map.put("type", "MODELPORTFOLIO");
                    String[] sl_p = query.split("&");
                    for (String str_p : sl_p) {
                        if (str_p.contains("MarketId")) {
                            CustomListCache.add(str_p.replace("MarketId=", ""));
                            map.put("MarketId", str_p.replace("MarketId=", ""));
                        }
                        if (str_p.contains("CommentaryId")) {
                            CustomListCache.add(str_p.replace("CommentaryId=", ""));
                            map.put("CommentaryId", str_p.replace("CommentaryId=", ""));
                        }
                        if (str_p.contains("NotificationId")) {
                            CustomListCache.add(str_p.replace("NotificationId=", ""));
                            map.put("NotificationId", str_p.replace("NotificationId=", ""));
                        }
                    }
                    break;
                case "OUTLOOK":
                    map.put("type", "OUTLOOK");
                    String[] sl_o = query.split("&");
                    for (String str_o : sl_o) {
                        if (str_o.contains("MarketId")) {
                            CustomListCache.add(str_o.replace("MarketId=", ""));
                            map.put("MarketId", str_o.replace("MarketId=", ""));
                        }
                        if (str_o.contains("CommentaryId")) {
                            CustomListCache.add(str_o.replace("CommentaryId=", ""));
                            map.put("CommentaryId", str_o.replace("CommentaryId=", ""));
                        }
                        if (str_o.contains("NotificationId")) {
                            CustomListCache.add(str_o.replace("NotificationId=", ""));
                            map.put("NotificationId", str_o.replace("NotificationId=", ""));
                        }
                    }
                    break;
            }
        }

        result.add(map);
        return result;
    }

    /**
     * Builds the mini-chart URL for one security. schema follows the chart color preference: 0
     * gives GURD, 1 gives ONEIL and anything else gives DEFAULT. The build whose version id is
     * "com.lanvitra.zfxf" always uses DEFAULT.
     */
    public static String getMiniChatUrl(String securityId, String chatCount) {
        String schema;
        String ver = MSApplication.getInstance().getVersions();
        if (!ver.equals("com.lanvitra.zfxf")) {
            if (ChartPreferenceUtils.getChartColor() == 0) {
                schema = "GURD";
            } else if (ChartPreferenceUtils.getChartColor() == 1) {
                schema = "ONEIL";
            } else {
                schema = "DEFAULT";
            }
        } else {
            schema = "DEFAULT";
        }
        Date now = new Date();
        // endDate is today's date in the device's default time zone, in yyyy-MM-dd form.
        SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String dateString1 = dateformat1.format(now);
        // appendQueryParameter percent-encodes each value. The access key travels in the query
        // string.
        return Uri.parse(RetrofitHelper.getBaseUrl() + "api/v3/ch/sc/ch/tb").buildUpon()
                .appendQueryParameter("securityId", securityId)
                .appendQueryParameter("frequency", SharedPreferenceUtil.getMinichat())
                .appendQueryParameter("schema", schema)
                .appendQueryParameter("accessKey", MSApplication.getInstance().getmAccessKey())
                .appendQueryParameter("endDate", dateString1).build().toString();
    }

    /**
     * Formats to exactly two decimals with no forced leading zero, so "3" gives "3.00" and "0.5"
     * gives ".50". Null gives "--", and a non-numeric string throws NumberFormatException.
     */
    public static String toNumber(String number) {
        if (number != null) {
            // The pattern uses the default locale's number symbols and DecimalFormat's half-even
            // rounding.
            DecimalFormat df1 = new DecimalFormat("#.00");
            return df1.format(Double.valueOf(number));
        }
        return "--";
    }

    /**
     * Null-safe content comparison: two nulls are equal, and a single null never is. Strings use
     * String.equals, while other CharSequence types are compared char by char. So a String and a
     * StringBuilder holding the same text are equal.
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) return true;
        if (a != null && b != null) {
            int length = a.length();
            if (length == b.length()) {
                if (a instanceof String && b instanceof String) {
                    return a.equals(b);
                } else {
                    for (int i = 0; i < length; i++) {
                        if (a.charAt(i) != b.charAt(i)) return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Parses "a=1&b=2" into {a=1, b=2} without URL-decoding. Pieces that do not split into exactly
     * two parts are dropped, such as "flag", "a=" (split discards the trailing empty part) and
     * "a=b=c". A repeated key keeps its last value, and null or "" gives an empty map.
     */
    public static Map<String, String> getUrlParams(String param) {
        Map<String, String> map = new HashMap<>(0);
        if (isBlank(param)) {

            return map;
        }
        String[] params = param.split("&");
        for (int i = 0; i < params.length; i++) {
            String[] p = params[i].split("=");
            if (p.length == 2) {
                map.put(p[0], p[1]);//组合  url所有参数
            }
        }
        return map;
    }

    /**
     * The same reference, including two nulls, is equal. Otherwise the lengths must match and the
     * text must agree ignoring case.
     */
    public static boolean equalsIgnoreCase(String a, String b) {
        return (a == b) ||
                (a != null) && (b != null) &&
                        (a.length() == b.length()) &&
                        a.regionMatches(true, 0, b, 0, b.length());
    }

}
