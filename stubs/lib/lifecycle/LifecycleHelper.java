// Stand-in for the SDK lifecycle hook that MainActivity registers itself with: it only logs the
// registration.
package lifecycle;

import android.app.Activity;
import android.util.Log;

public final class LifecycleHelper {
    private LifecycleHelper() {
    }

    public static void register(Activity activity) {
        Log.d("LifecycleHelper", "register " + activity.getClass().getSimpleName());
    }
}
