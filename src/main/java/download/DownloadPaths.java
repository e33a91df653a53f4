/*
 * Derives download locations and storage checks from the directory configured in DownloadManager2.
 * It builds a media file path from vid, definition and format, and deletes a media's files through
 * DownloadFileCleaner. It compares free space on the internal or external volume holding that
 * directory against StorageUtils limits, and builds a placeholder MediaInfo in the error state.
 */
package download;

import android.content.Context;

import com.alivc.player.VcPlayerLog;

import net.StorageUtils;
import vod.DownloadManager2;
import vod.MediaInfo;

public abstract class DownloadPaths {
    private static final String TAG = "e";

    public static String getDownloadDir(Context context) {
        DownloadManager2 config = DownloadManager2.getInstance(context);
        return config.getDownloadDir();
    }

    /**
     * Every path ends in .mp4 whatever the format: vid "abc", definition "HD" and format "m3u8"
     * give "<dir>/abc_HD_m3u8.mp4".
     */
    public static String buildFilePath(MediaInfo mediaInfo, Context context) {
        String filePath;
        filePath = getDownloadDir(context)
                + "/" + mediaInfo.getVid() + "_" + mediaInfo.getDefinition() + "_" + mediaInfo.getFormat() + ".mp4";
        return filePath;
    }

    public static void deleteFile(MediaInfo downloadMedia, Context context) {
        DownloadFileCleaner localMediaCleaner = new DownloadFileCleaner(getDownloadDir(context));
        localMediaCleaner.deleteMedia(downloadMedia);
    }
    
    // 剩余空间大于0且小于 MIN_SPACE 时返回 true
    public static boolean hasEnoughSpace(Context context) {
        String folder = getDownloadDir(context);
        long longLeft = 0;
        // Free space is read from the volume that holds the download directory, external or
        // internal.
        if (StorageUtils.isExternalPath(folder)) {
            longLeft = StorageUtils.getExternalFreeSpace();
        } else {
            longLeft = StorageUtils.getInternalFreeSpace();
        }
        if (longLeft > 0 && longLeft < StorageUtils.MIN_SPACE) {
            return true;
        }
        return false;
    }

    public static boolean isSpaceSufficient(Context context, DownloadTask task) {
        String folder = getDownloadDir(context);
        long longLeft = 0;
        if (StorageUtils.isExternalPath(folder)) {
            longLeft = StorageUtils.getExternalFreeSpace();
        } else {
            longLeft = StorageUtils.getInternalFreeSpace();
        }
        
        // A free-space reading of zero or below always counts as insufficient, whatever the task
        // still needs.
        if (longLeft <= 0) {
            return false;
        }
        
        // Remaining share of the size divided by 1024, truncated: progress 40 with size 1,024,000
        // gives 60 * 1024000 / 102400 = 600.
        long requiredInKB = (100 - task.getProgress()) * task.getFileSize()/(100 * 1024);
        long spaceLeft = longLeft - requiredInKB;
        
        // 扣除待下载部分后的剩余空间超过 RESERVE_SPACE 时返回 true
        if (spaceLeft > StorageUtils.RESERVE_SPACE) {
            return true;
        }
        return false;
    }

    /**
     * Status Error, progress 0 and a null path; the title logged is whatever a fresh MediaInfo
     * holds.
     */
    public static MediaInfo newErrorMediaInfo(String vid) {
        MediaInfo localMedia = new MediaInfo();
        localMedia.setStatus(MediaInfo.Status.Error);
        localMedia.setProgress(0);
        localMedia.setFilePath(null);
        localMedia.setVid(vid);

        VcPlayerLog.d(TAG, "newErrorDownloadMediaInfoByVid ..title = " + localMedia.getTitle());

        return localMedia;
    }
}
