/*
 * Wraps the list of PlayInfo entries found under the "PlayInfo" array of a JSON object, delegating
 * the per-item parsing to PlayInfo.parseList.
 */
package app.player.info;

import com.alivc.player.VcPlayerLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayInfoList {

    private List playInfos ;
    private static final String logTag = "c";

    public PlayInfoList(List playInfoList) {
        this.playInfos = playInfoList ;
    }

    /**
     * Returns null for null input or when "PlayInfo" is absent or not an array, since getJSONArray
     * then throws and the error is logged.
     */
    public static PlayInfoList fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        List playInfoList = null;
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("PlayInfo");
            playInfoList = PlayInfo.parseList(jsonArray);
        } catch (JSONException e) {
            VcPlayerLog.e(logTag, "e : " + e.getMessage());
            return null;
        }

        return new PlayInfoList(playInfoList);
    }

    public List getPlayInfos() {
        return this.playInfos;
    }
}
