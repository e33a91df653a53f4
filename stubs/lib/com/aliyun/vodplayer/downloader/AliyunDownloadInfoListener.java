// Stand-in for the Aliyun VOD downloader SDK's listener (see AliyunDownloadManager); called on the
// main thread.
package com.aliyun.vodplayer.downloader;

import java.util.List;

public interface AliyunDownloadInfoListener {
    void onPrepared(List<AliyunDownloadMediaInfo> infos);

    void onStart(AliyunDownloadMediaInfo info);

    void onProgress(AliyunDownloadMediaInfo info, int percent);

    void onStop(AliyunDownloadMediaInfo info);

    void onCompletion(AliyunDownloadMediaInfo info);

    void onError(AliyunDownloadMediaInfo info, int code, String msg, String requestId);

    void onWait(AliyunDownloadMediaInfo info);

    /** Never called here: only whole MP4 files are downloaded, no m3u8 segments. */
    void onM3u8IndexUpdate(AliyunDownloadMediaInfo info, int index);
}
