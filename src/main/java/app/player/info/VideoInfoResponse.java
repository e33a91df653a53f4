/*
 * Top-level result of a video info request, assembled by fromJson from the JSON object's
 * "VideoBase" and "PlayInfoList" objects and a "thumbnailList" array.
 */
package app.player.info;

import java.util.List;

import org.json.JSONObject;

import app.net.JsonFields;

public class VideoInfoResponse {

    private String requestId;
    private VideoBase videoBase;
    private PlayInfoList playInfo;
    private String token ;
    private List thumbnailList;

    /**
     * Private, so fromJson is the only way to create an instance.
     */
    private VideoInfoResponse() { }

    public static VideoInfoResponse fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        VideoInfoResponse vidoeInfo = new VideoInfoResponse();
        vidoeInfo.requestId = JsonFields.getString(jsonObject, "RequestId");
        JSONObject videoBaseObject = JsonFields.getObject(jsonObject, "VideoBase");
        vidoeInfo.videoBase = VideoBase.fromJson(videoBaseObject);

        JSONObject playInfoObject = JsonFields.getObject(jsonObject, "PlayInfoList");
        vidoeInfo.playInfo = PlayInfoList.fromJson(playInfoObject);
        // Unlike VideoBase, this reads a bare lower-case "thumbnailList" array.
        vidoeInfo.thumbnailList = Thumbnail.parseThumbnails(JsonFields.getArray(jsonObject, "thumbnailList"));

        return vidoeInfo;
    }

    /**
     * The token is never read from JSON; it holds only what setToken stored, and null before that.
     */
    public String getToken() {
        return token;
    }

    public PlayInfoList getPlayInfo() {
        return playInfo;
    }

    public VideoBase getVideoBase() {
        return videoBase;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
