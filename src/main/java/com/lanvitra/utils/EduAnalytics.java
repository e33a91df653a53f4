/*
 * Sends learning-related events and the user id to Firebase Analytics, catching any
 * RuntimeException so analytics failures never reach the caller.
 */
package com.lanvitra.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvitra.MSApplication;

public final class EduAnalytics {
    private EduAnalytics() {}

    public static final String EVENT_LOCKED_LESSON_CLICK = "edu_locked_lesson_click";

    public static void logLockedLessonClick(String courseId, String lessonNo, String access) {
        try {
            Bundle params = new Bundle();
            // Null or empty inputs become "" and a missing access becomes "unknown", so every
            // event carries all four keys.
            params.putString("course_id", TextUtils.isEmpty(courseId) ? "" : courseId);
            params.putString("lesson_no", TextUtils.isEmpty(lessonNo) ? "" : lessonNo);
            params.putString("access", TextUtils.isEmpty(access) ? "unknown" : access);
            params.putString("app_lang", SharedPreferenceUtil.getLanguage());

            FirebaseAnalytics.getInstance(MSApplication.getContext())
                    .logEvent(EVENT_LOCKED_LESSON_CLICK, params);
        } catch (RuntimeException ignored) {
            // 统计失败不影响主流程。
        }
    }

    /**
     * Trims the id and strips a trailing ".0" run, so "42.0" and "42.00" both set "42"; zero,
     * negatives or an empty id clear it with null, while "abc" throws NumberFormatException, which
     * is caught and leaves the previous id in place.
     */
    public static void setUser(String userId) {
        try {
            Long parsed = null;
            if (!TextUtils.isEmpty(userId)) {
                String normalized = userId.trim().replaceAll("\\.0+$", "");
                long value = Long.parseLong(normalized);
                if (value > 0L) {
                    parsed = value;
                }
            }
            FirebaseAnalytics.getInstance(MSApplication.getContext())
                    .setUserId(parsed == null ? null : String.valueOf(parsed));
        } catch (RuntimeException ignored) {
        }
    }
}
