/*
 * Plain holder with getters and setters and no logic of its own: one row of the download list
 * wraps a downloader item together with the values the app keeps beside it. Setting one field
 * never touches another, and no value is checked, so a null item or id simply stays null.
 */
package com.lanvitra.view.videoPlay.download;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;

/**
 * 缓存列表的一行: the downloader's item plus the lesson's own id, its duration text, the
 * tb_download state and the row's check/edit marks.
 */
public class AlivcDownloadMediaInfo {
    /**
     * The downloader's own record (vid, title, status); the other fields sit beside it, not inside
     * it.
     */
    private AliyunDownloadMediaInfo aliyunDownloadMediaInfo;
    private String videoId;
    private String duration;
    private int downloadState;
    private boolean checkedState;
    private boolean editState;

    public AliyunDownloadMediaInfo getAliyunDownloadMediaInfo() {
        return aliyunDownloadMediaInfo;
    }

    public void setAliyunDownloadMediaInfo(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
        this.aliyunDownloadMediaInfo = aliyunDownloadMediaInfo;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /** One of DBHelper.DownloadState. */
    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public boolean isCheckedState() {
        return checkedState;
    }

    public void setCheckedState(boolean checkedState) {
        this.checkedState = checkedState;
    }

    public void setEditState(boolean editState) {
        this.editState = editState;
    }
}
