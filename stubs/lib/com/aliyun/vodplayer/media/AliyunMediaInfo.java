// Stand-in for the Aliyun VOD player SDK's media info (see AliyunVodPlayer).
package com.aliyun.vodplayer.media;

public class AliyunMediaInfo {
    private final String videoId;
    private final String title;
    private final long duration;

    AliyunMediaInfo(String videoId, String title, long duration) {
        this.videoId = videoId;
        this.title = title;
        this.duration = duration;
    }

    /** The vid of a PlayAuth source; "" for a local file. */
    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    /** In milliseconds. */
    public long getDuration() {
        return duration;
    }
}
