/*
 * Describes one playable stream of a video (URL, size, quality, format and encryption data) parsed
 * from JSON. parseList walks a JSON array and hands each element to parseFromJson, which fills a
 * fresh instance field by field through JsonFields. copy makes a field-by-field duplicate, and the
 * setters let callers change the definition, format, duration, URL and width after parsing.
 * isEncrypted and isSupportedDownloadType read the parsed flags back.
 */
package app.player.info;

import com.alivc.player.VcPlayerLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.JsonFields;

public class PlayInfo {
    private String activityName;
    private int duration;
    private int height;
    private String playUrl;
    private int fps;
    private int width;
    private double bitrate;
    private long size;
    private String streamType;
    private String jobId;
    private String format;
    private String definition;
    private int encrypt = 0;
    /**
     * rand and plaintext stay empty unless the parsed encrypt flag is 1, because parseFromJson
     * reads them only in that case.
     */
    private String rand = "";
    private String plaintext = "";
    private String downloadType = "";
    private int encryptionType = 1;
    private static final String logTag = "b";

    /**
     * Returns null for null input; otherwise every instance field is assigned to a new object, so
     * later setter calls on either object do not affect the other.
     */
    public static PlayInfo copy(PlayInfo info) {
        if (info == null) {
            return null;
        }
        PlayInfo ret = new PlayInfo();
        ret.activityName = info.activityName;
        ret.duration = info.duration;
        ret.height = info.height;
        ret.playUrl = info.playUrl;
        ret.fps = info.fps;
        ret.width = info.width;
        ret.bitrate = info.bitrate;
        ret.size = info.size;
        ret.format = info.format;
        ret.definition = info.definition;
        ret.encrypt = info.encrypt;
        ret.rand = info.rand;
        ret.plaintext = info.plaintext;
        ret.streamType = info.streamType;
        ret.jobId = info.jobId;
        ret.downloadType = info.downloadType;
        ret.encryptionType = info.encryptionType;

        return ret;
    }

    /**
     * A null array gives null, not an empty list. An element that getJSONObject rejects is logged
     * and skipped and the loop goes on, so the list can be shorter than the array: three elements
     * with a plain string at index 1 yield two entries.
     */
    public static List parseList(JSONArray jsonArray) {
        if (jsonArray == null) {
            VcPlayerLog.w(logTag, "jsonArray == null ");
            return null;
        }
        List result = new ArrayList();

        JSONObject infoItem;
        int len = jsonArray.length();

        VcPlayerLog.w(logTag,"getInfoArrayFromJson() length = " + len);
        for (int i = 0; i < len; i++) {
            try {
                //获取列表中的某个item
                infoItem = jsonArray.getJSONObject(i);

                //把item中的字段设置到PlayInfo中
                PlayInfo info = parseFromJson(infoItem);

                //info有效的时候，加入列表中
                if (info != null) {
                    VcPlayerLog.w(logTag,"getInfoArrayFromJson() add = " + info.getPlayUrl());
                    result.add(info);
                }
            } catch (JSONException e) {
                VcPlayerLog.e(logTag, "e : " + e.getMessage());
            }
        }

        VcPlayerLog.w(logTag,"getInfoArrayFromJson() return length = " + result.size());
        return result;
    }

    /**
     * Most fields are read with two key spellings, a capitalised one and an alternate one;
     * activityName, downloadType and encryptionType are read with one key each.
     */
    private static PlayInfo parseFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        PlayInfo info = new PlayInfo();
        info.duration = JsonFields.getInt(jsonObject, "Duration", "duration");
        info.height = JsonFields.getInt(jsonObject, "Height", "height");
        info.playUrl = JsonFields.getString(jsonObject, "PlayURL", "Url");
        info.fps = JsonFields.getInt(jsonObject, "Fps", "fps");
        info.width = JsonFields.getInt(jsonObject, "Width", "width");
        info.bitrate = JsonFields.getDouble(jsonObject, "Bitrate", "bitrate");
        info.size = JsonFields.getLong(jsonObject, "Size", "size");
        info.streamType = JsonFields.getString(jsonObject, "StreamType", "streamType");
        info.jobId = JsonFields.getString(jsonObject, "JobId", "jobId");
        info.format = JsonFields.getString(jsonObject, "Format", "format");
        info.definition = JsonFields.getString(jsonObject, "Definition", "definition");
        info.encrypt = JsonFields.getInt(jsonObject, "Encrypt", "encryption");
        info.activityName = JsonFields.getString(jsonObject, "activityName");
        info.downloadType = JsonFields.getString(jsonObject, "downloadType");
        info.encryptionType = JsonFields.getInt(jsonObject, "encryptionType");
        // Only encrypt == 1 reads the key material; any other value keeps the empty-string
        // defaults.
        if (info.encrypt == 1) {
            info.rand = JsonFields.getString(jsonObject, "Rand", "rand");
            info.plaintext = JsonFields.getString(jsonObject, "Plaintext", "plaintext");
        }
        return info;
    }

    /**
     * The match is exact and case-sensitive, and a null downloadType gives false because equals is
     * called on the literal.
     */
    public boolean isSupportedDownloadType() {
        return "Encryption".equals(downloadType) || "Normal".equals(downloadType);
    }

    public void setDefinition(String d) {
        this.definition = d;
    }

    public void setFormat(String f) {
        this.format = f;
    }

    public double getBitrate() {
        return this.bitrate;
    }

    public String getDefinition() {
        return this.definition;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFormat() {
        return this.format;
    }

    public int getFps() {
        return this.fps;
    }

    public int getHeight() {
        return this.height;
    }

    public String getJobId() {
        return this.jobId;
    }

    public String getPlaintext() {
        return plaintext;
    }

    public String getRand() {
        return rand;
    }

    public long getSize() {
        return this.size;
    }

    public String getPlayUrl() {
        return this.playUrl;
    }

    public void setPlayUrl(String url) {
        this.playUrl = url;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int w) {
        this.width = w;
    }

    /**
     * Only the value 1 counts as encrypted; 0, 2 or any other number gives false.
     */
    public boolean isEncrypted() {
        if (encrypt == 1) {
            return true;
        }
        return false;
    }
}
