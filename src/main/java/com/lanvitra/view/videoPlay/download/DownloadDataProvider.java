package com.lanvitra.view.videoPlay.download;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.lanvitra.view.videoPlay.utils.DBHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * 下载数据: the downloader's items of the lessons, one per media. The screens keep tb_download
 * themselves; when the provider is first made it restores an item from each tb_download row that
 * has an alivid (in row order), so unfinished downloads can resume and finished ones play.
 */
public class DownloadDataProvider {
    private static DownloadDataProvider singleton;
    private final Context context;
    private final ArrayList<AliyunDownloadMediaInfo> mediaInfos = new ArrayList<>();

    private DownloadDataProvider(Context context) {
        this.context = context;
        File root = context.getExternalFilesDir("Download");
        Cursor cursor = DBHelper.getPlayHelper(context, DBHelper.DB_VERSION).query(DBHelper.TABLE_DOWNLOAD_NAME,
                new String[]{"alivid", "title", "cover", "quality", "state"}, "alivid is not null", null);
        try {
            while (cursor.moveToNext()) {
                AliyunDownloadMediaInfo info = new StoredMediaInfo(root);
                info.setVid(cursor.getString(0));
                info.setTitle(cursor.getString(1));
                info.setCoverUrl(cursor.getString(2));
                info.setQuality(cursor.getString(3));
                info.setStatus(cursor.getInt(4) == DBHelper.DownloadState.STATE_COMPLETE
                        ? AliyunDownloadMediaInfo.Status.Complete : AliyunDownloadMediaInfo.Status.Stop);
                mediaInfos.add(info);
            }
        } finally {
            cursor.close();
        }
    }

    public static synchronized DownloadDataProvider getSingleton(Context context) {
        if (singleton == null) {
            singleton = new DownloadDataProvider(context.getApplicationContext());
        }
        return singleton;
    }

    /** A copy: callers may change the provider while they walk it. */
    public ArrayList<AliyunDownloadMediaInfo> getAllDownloadMediaInfo() {
        return new ArrayList<>(mediaInfos);
    }

    /** Whether this very item is kept; a restored one of the same media is not. */
    public boolean hasAdded(AliyunDownloadMediaInfo info) {
        return mediaInfos.contains(info);
    }

    /** Keeps the item, in place of one kept for the same media (vid and quality). */
    public void addDownloadMediaInfo(AliyunDownloadMediaInfo info) {
        for (int i = 0; i < mediaInfos.size(); i++) {
            AliyunDownloadMediaInfo kept = mediaInfos.get(i);
            if (TextUtils.equals(info.getVid(), kept.getVid()) && TextUtils.equals(info.getQuality(), kept.getQuality())) {
                mediaInfos.set(i, info);
                return;
            }
        }
        mediaInfos.add(info);
    }

    /** Drops the item; with deleteFile the downloader also stops it and deletes its file. */
    public void deleteDownloadMediaInfo(AliyunDownloadMediaInfo info, boolean deleteFile) {
        mediaInfos.remove(info);
        if (deleteFile) {
            AliyunDownloadManager.getInstance(context).deleteMediaInfo(info);
        }
    }

    /** Forgets every item; the caller empties tb_download and the files. */
    public void clearCachedInfos() {
        mediaInfos.clear();
    }

    /**
     * An item restored from tb_download. Until the downloader gives it a path, its file is found
     * again under the download folder, where the downloader names it &lt;vid&gt;_&lt;quality&gt;.&lt;format&gt;.
     */
    private static class StoredMediaInfo extends AliyunDownloadMediaInfo {
        private final File root;

        StoredMediaInfo(File root) {
            this.root = root;
        }

        @Override
        public String getSavePath() {
            String path = super.getSavePath();
            return path != null ? path : find(root, getVid() + "_" + getQuality() + ".");
        }

        private static String find(File dir, String prefix) {
            File[] files = dir == null ? null : dir.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                String found = files[i].isDirectory() ? find(files[i], prefix)
                        : files[i].getName().startsWith(prefix) ? files[i].getPath() : null;
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
    }
}
