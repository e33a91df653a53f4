/*
 * Bundles a download media info object with an auto-play flag; both fields are public, mutable and
 * set directly from the constructor arguments.
 */
package com.lanvitra.phone.event;

import com.lanvitra.view.videoPlay.download.AlivcDownloadMediaInfo;

public class ChangeDownloadMediaPlayEvent {
    public AlivcDownloadMediaInfo alivcDownloadMediaInfo;
    public boolean isAutoPlay;

    public ChangeDownloadMediaPlayEvent(AlivcDownloadMediaInfo alivcDownloadMediaInfo, boolean isAutoPlay) {
        this.alivcDownloadMediaInfo = alivcDownloadMediaInfo;
        this.isAutoPlay = isAutoPlay;
    }
}
