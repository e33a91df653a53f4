// Stand-in for the Aliyun VOD downloader SDK's callback that supplies a fresh PlayAuth when a
// download starts without one (see AliyunDownloadManager).
package com.aliyun.vodplayer.downloader;

import com.aliyun.vodplayer.media.AliyunPlayAuth;

public interface AliyunRefreshPlayAuthCallback {
    AliyunPlayAuth refreshPlayAuth(String vid, String quality, String format, String title, boolean encript);
}
