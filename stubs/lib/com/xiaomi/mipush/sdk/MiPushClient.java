// Stand-in for Xiaomi's MiPush client (no Maven coordinates; it talks to Xiaomi's push servers):
// the registration calls only record their values on this device, in the SharedPreferences file
// "mipush" (keys app_id, app_key, alias, user_account, topic, accept_time).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        record(context, "app_id", appId);
        record(context, "app_key", appKey);
    }

    public static void setAlias(Context context, String alias, String category) {
        record(context, "alias", alias);
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
        record(context, "user_account", userAccount);
    }

    public static void subscribe(Context context, String topic, String category) {
        record(context, "topic", topic);
    }

    /** Stored as "startHour:startMin-endHour:endMin", e.g. "07:00-23:00". */
    public static void setAcceptTime(Context context, int startHour, int startMin, int endHour, int endMin,
                                     String category) {
        record(context, "accept_time",
                String.format("%02d:%02d-%02d:%02d", startHour, startMin, endHour, endMin));
    }

    private static void record(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
        Log.d("MiPushClient", key + " = " + value);
    }
}
