/*
 * Pairs an integer download state with a download media info object, both stored exactly as passed
 * to the constructor.
 */
package com.lanvitra.phone.event;

import com.lanvitra.view.videoPlay.download.AlivcDownloadMediaInfo;

public class ChangeDownloadStateEvent {

    public int downloadState;
    public AlivcDownloadMediaInfo alivcDownloadMediaInfo;

    public ChangeDownloadStateEvent(int downloadState, AlivcDownloadMediaInfo alivcDownloadMediaInfo) {
        this.downloadState = downloadState;
        this.alivcDownloadMediaInfo = alivcDownloadMediaInfo;
    }
}
