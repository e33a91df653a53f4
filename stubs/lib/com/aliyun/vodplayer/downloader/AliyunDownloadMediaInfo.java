// Stand-in for the Aliyun VOD downloader SDK's media item (see AliyunDownloadManager).
package com.aliyun.vodplayer.downloader;

public class AliyunDownloadMediaInfo {

    public enum Status {
        Idle, Prepare, Wait, Start, Stop, Complete, Error
    }

    private String vid;
    private String quality;
    private String format;
    private String title;
    private String coverUrl;
    private String savePath;
    private long size;
    private int progress;
    private volatile Status status = Status.Idle;
    /** Where the file is fetched from; null until a PlayAuth with a plain URL is known. */
    String url;
    /** The running fetch's token; a fetch goes on only while this is its own. */
    volatile Object task;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getFormat() {
        return format;
    }

    void setFormat(String format) {
        this.format = format;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /** The downloaded file. */
    public String getSavePath() {
        return savePath;
    }

    void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /** In bytes; 0 while unknown. */
    public long getSize() {
        return size;
    }

    void setSize(long size) {
        this.size = size;
    }

    /** In percent. */
    public int getProgress() {
        return progress;
    }

    void setProgress(int progress) {
        this.progress = progress;
    }

    /** 1 for Aliyun's encrypted downloads; always 0 here. */
    public int isEncripted() {
        return 0;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
