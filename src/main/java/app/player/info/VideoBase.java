/*
 * Carries the basic description of a video (id, title, status, cover and creation time, media
 * type, duration, thumbnails) read from a JSON object. fromJson fills each field through
 * JsonFields using capitalised key names and delegates thumbnails to Thumbnail.
 */
package app.player.info;

import java.util.List;

import org.json.JSONObject;

import app.net.JsonFields;

public class VideoBase {
    private String creationTime;
    private String coverUrl;
    private String status;
    private String mediaType;
    private String videoId;
    private float duration;
    private String title;
    private List thumbnailList;

    public VideoBase(){

    }

    /**
     * Null input gives null. The thumbnails come from the "Thumbnail" array nested inside the
     * "ThumbnailList" object, not from a top-level array.
     */
    public static VideoBase fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        VideoBase videoBase = new VideoBase();
        videoBase.creationTime = JsonFields.getString(jsonObject, "CreationTime");
        videoBase.coverUrl = JsonFields.getString(jsonObject, "CoverURL");
        videoBase.status = JsonFields.getString(jsonObject, "Status");
        videoBase.mediaType = JsonFields.getString(jsonObject, "MediaType");
        videoBase.videoId = JsonFields.getString(jsonObject, "VideoId");
        // Duration is read as an int and widened into the float field, so it never holds a
        // fractional part.
        videoBase.duration = JsonFields.getInt(jsonObject, "Duration");
        videoBase.title = JsonFields.getString(jsonObject, "Title");

        JSONObject thumbnailListObject = JsonFields.getObject(jsonObject, "ThumbnailList");
        videoBase.thumbnailList = Thumbnail.parseThumbnailList(thumbnailListObject);

        return videoBase;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getStatus() {
        return status;
    }

    public List getThumbnailList() {
        return thumbnailList;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }
}
