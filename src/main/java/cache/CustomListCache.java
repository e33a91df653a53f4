package cache;

import android.util.Log;

import java.util.Arrays;

/**
 * The app's debug logger. Despite the name nothing is cached: every method writes its arguments
 * to the debug log under the method's name, and no caller reads anything back.
 */
public final class CustomListCache {
    private static final String TAG = "CustomListCache";

    private CustomListCache() {
    }

    public static void log(Object... values) { write("log", values); }

    public static void add(Object... values) { write("add", values); }

    public static void put(Object... values) { write("put", values); }

    public static void save(Object... values) { write("save", values); }

    public static void saveQueryFilter(Object... values) { write("saveQueryFilter", values); }

    public static void store(Object... values) { write("store", values); }

    public static void record(Object... values) { write("record", values); }

    public static void report(Object... values) { write("report", values); }

    public static void remove(Object... values) { write("remove", values); }

    public static void setMinichat(Object... values) { write("setMinichat", values); }

    public static void cacheOutlook(Object... values) { write("cacheOutlook", values); }

    public static void cachePurchase(Object... values) { write("cachePurchase", values); }

    private static void write(String what, Object[] values) {
        Log.d(TAG, what + " " + Arrays.toString(values));
    }
}
