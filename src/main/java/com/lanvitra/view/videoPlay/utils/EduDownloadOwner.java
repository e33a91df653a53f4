package com.lanvitra.view.videoPlay.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvitra.MSApplication;
import com.lanvitra.view.videoPlay.download.DownloadDataProvider;

import java.io.File;
import java.util.ArrayList;

import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;

/**
 * Tags locally-downloaded lessons with the logged-in user. When a different
 * user logs in, the download records and the downloaded files are wiped.
 */
public final class EduDownloadOwner {

    private static final String PREFS = "edu_download_owner";
    private static final String KEY_OWNER = "owner";

    private EduDownloadOwner() {
    }

    /**
     * Called on login. Compares the new user against the stored owner
     * (or, when none is stored, the previously logged-in user); on a change,
     * clears the download records and files.
     */
    public static void onLogin(String currentUser, String lastLoggedInUser) {
        // An empty user leaves the stored owner and all downloads untouched.
        if (TextUtils.isEmpty(currentUser)) {
            return;
        }
        Context context = MSApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String owner = sp.getString(KEY_OWNER, null);
        // Records without an owner tag are attributed to the previously logged-in user.
        if (owner == null && !TextUtils.isEmpty(lastLoggedInUser)) {
            owner = lastLoggedInUser;
        }

        // On a first login with no stored owner and no previous user, nothing is cleared and
        // currentUser is simply recorded.
        if (owner != null && !owner.equals(currentUser)) {
            clear(context);
        }
        // The new owner is written after clear, so the wipe for a user change always happens
        // before the tag moves.
        sp.edit().putString(KEY_OWNER, currentUser).apply();
    }

    private static void clear(Context context) {
        AliyunDownloadManager dm = AliyunDownloadManager.getInstance(context);
        // Remove each download record through AliyunDownloadManager.
        for (AliyunDownloadMediaInfo info : new ArrayList<>(dm.getMediaInfos())) {
            dm.deleteMediaInfo(info);
        }
        // Drop any cached state too.
        DownloadDataProvider.getSingleton(context).clearCachedInfos();
        DBHelper.getPlayHelper(context, DBHelper.DB_VERSION)
                .delete(DBHelper.TABLE_DOWNLOAD_NAME, null, null);

        // Remove leftover downloaded files under the app download dir.
        deleteRecursively(new File(context.getExternalFilesDir(
                "Download/MSCN/"), "lanvitra_save"));
    }

    /**
     * Depth-first, because File.delete fails on a non-empty directory. Failed deletions are
     * ignored and leave files behind.
     */
    private static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
