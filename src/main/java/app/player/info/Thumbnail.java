/*
 * Holds one thumbnail URL and builds lists of thumbnails from JSON. Both list methods skip entries
 * whose parseThumbnail result is null and return null for null input.
 */
package app.player.info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.JsonFields;

public class Thumbnail {
    private String url;

    /**
     * Takes the wrapping object and reads its "Thumbnail" array, whereas parseThumbnails takes the
     * array itself; VideoBase and VideoInfoResponse use one each.
     */
    public static List parseThumbnailList(JSONObject data) {
        if (data == null) {
            return null;
        }
        List result = new ArrayList();

        JSONArray jsonArray = JsonFields.getArray(data, "Thumbnail");
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            Thumbnail thumbnail = parseThumbnail(JsonFields.getObjectAt(jsonArray, i));
            if (thumbnail != null) {
                result.add(thumbnail);
            }
        }
        return result;
    }

    public static List parseThumbnails(JSONArray data) {
        if (data == null) {
            return null;
        }
        List result = new ArrayList();

        int len = data.length();
        for (int i = 0; i < len; i++) {
            Thumbnail thumbnail = parseThumbnail(JsonFields.getObjectAt(data, i));
            if (thumbnail != null) {
                result.add(thumbnail);
            }
        }

        return result;
    }

    public static Thumbnail parseThumbnail(JSONObject jsonObject){
        if (jsonObject == null) {
            return null;
        }

        Thumbnail thumbnail = new Thumbnail();
        // Reads the URL with an upper-case and a lower-case key name.
        thumbnail.url = JsonFields.getString(jsonObject, "URL", "url");
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }
}
