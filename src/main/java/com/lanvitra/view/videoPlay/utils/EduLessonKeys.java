package com.lanvitra.view.videoPlay.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Remembers, per {@code VideoId}, a {@code LessonGroupID:LessonNo} key so that
 * different VIDs belonging to the same lesson can be treated as equivalent.
 */
public final class EduLessonKeys {

    private static final String PREFS = "edu_lesson_keys";

    private EduLessonKeys() {
    }

    /** Parses the value as a number and truncates it to an integer string, so {@code "1.0"} and {@code "1"} match. */
    public static String normalize(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return String.valueOf((int) Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Remembers {@code viewLessonGroupID:LessonNo} for each lesson. */
    public static void remember(Context context, String viewLessonGroupID,
                                List<Map<String, String>> lessons) {
        if (TextUtils.isEmpty(viewLessonGroupID) || lessons == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map<String, String> lesson : lessons) {
            String videoId = lesson.get("VideoId");
            String lessonNo = normalize(lesson.get("LessonNo"));
            if (!TextUtils.isEmpty(videoId) && lessonNo != null) {
                editor.putString(videoId, viewLessonGroupID + ":" + lessonNo);
            }
        }
        editor.apply();
    }

    /**
     * All VIDs remembered with the same lesson key as {@code vid}, including
     * {@code vid} itself (see {@link #remember}).
     */
    public static Set<String> equivalentVids(Context context, String vid) {
        Set<String> out = new HashSet<>();
        if (vid == null) {
            return out;
        }
        out.add(vid);
        Map<String, ?> all = prefs(context).getAll();
        Object key = all.get(vid);
        if (key == null) {
            return out;
        }
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            if (key.equals(entry.getValue())) {
                out.add(entry.getKey());
            }
        }
        return out;
    }

    /**
     * Sets {@code "isShowCachedUI"} on every lesson whose {@code VideoId}
     * ({@link #equivalentVids}-expanded) has a finished download in
     * {@code db}.
     */
    public static void markCached(Context context, List<Map<String, String>> lessons,
                                  DBHelper db) {
        Set<String> cachedVids = new HashSet<>();
        Cursor cursor = db.query(DBHelper.TABLE_DOWNLOAD_NAME, new String[]{"vid"},
                "state=?", new String[]{String.valueOf(DBHelper.DownloadState.STATE_COMPLETE)},
                null, null, null);
        try {
            while (cursor.moveToNext()) {
                cachedVids.add(cursor.getString(cursor.getColumnIndex("vid")));
            }
        } finally {
            cursor.close();
        }
        if (cachedVids.isEmpty()) {
            return;
        }
        for (Map<String, String> lesson : lessons) {
            for (String equivalent : equivalentVids(context, lesson.get("VideoId"))) {
                if (cachedVids.contains(equivalent)) {
                    lesson.put("isShowCachedUI", "true");
                    break;
                }
            }
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
