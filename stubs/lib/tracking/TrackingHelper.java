// Stand-in for the Umeng analytics calls (UMConfigure / MobclickAgent) that MainActivity makes:
// nothing is sent anywhere; the page visits are only logged on this device.
package tracking;

import android.content.Context;
import android.util.Log;

public final class TrackingHelper {
    private static final String TAG = "TrackingHelper";
    private static boolean logEnabled;

    private TrackingHelper() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** Nothing leaves the device, so there is nothing to encrypt. */
    public static void setEncryptEnabled(boolean enabled) {
    }

    public static void onResume(Context context) {
        log("resume", context);
    }

    public static void onPause(Context context) {
        log("pause", context);
    }

    private static void log(String event, Context context) {
        if (logEnabled) {
            Log.d(TAG, event + " " + context.getClass().getSimpleName());
        }
    }
}
