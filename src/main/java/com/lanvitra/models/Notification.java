/*
 * Parses a page of notifications from JSON with Gson: a list of DataItem entries, an end-of-data
 * flag, an unread count, and the error code and system status fields.
 * DataItem.getNotificationContent rewrites the stored HTML when it is read. It swaps the "raise"
 * and "falls" class attributes for inline color styles taken from the chart color preference, so
 * the colors follow the setting in force at each call.
 */
package com.lanvitra.models;

import com.lanvitra.utils.Utils;
import com.lanvitra.view.chartview.ChartPreferenceUtils;

import hk.lanvitra.androidapp.R;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Notification {

    @SerializedName("data")
    private List<DataItem> data;

    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("_sys_status")
    private String sysStatus;

    @SerializedName("_sys_timestamp")
    private String sysTimestamp;

    /**
     * Set from "endOfData" and read through isEndOfData, which returns false when the key is
     * absent.
     */
    @SerializedName("endOfData")
    private boolean endOfData;

    @SerializedName("totalUnread")
    private int totalUnread;

    public List<DataItem> getData(){
        return data;
    }

    public String getErrorCode(){
        return errorCode;
    }

    public String getSysStatus() {
        return sysStatus;
    }

    public String getSysTimestamp() {
        return sysTimestamp;
    }

    public int getTotalUnread(){
        return totalUnread;
    }

    public boolean isEndOfData(){
        return endOfData;
    }

    public static class DataItem{
        @SerializedName("notificationId")
        private int notificationId;

        @SerializedName("notificationDateTime")
        private String notificationDateTime;

        @SerializedName("notificationTitle")
        private String notificationTitle;

        @SerializedName("notificationContent")
        private String notificationContent;

        @SerializedName("notificationIntentUri")
        private String notificationIntentUri;

        /**
         * Kept as the int sent in the response; the code here gives its values no meaning.
         */
        @SerializedName("notificationHasRead")
        private int notificationHasRead;

        @SerializedName("notificationActionValue")
        private String notificationActionValue;

        public int getNotificationId(){ return notificationId; }

        public String getNotificationDateTime(){ return notificationDateTime; }

        public String getNotificationTitle(){
            return notificationTitle;
        }

        public String getNotificationContent(){
            // Preference 0 maps up to stockgreen and down to stockred, and 1 uses the track-price
            // bubble colors. Any other value reverses the first pair, so up is red and down is
            // green.
            String colorUp;
            String colorDown;

            if (ChartPreferenceUtils.getChartColor() == 0) {
                colorUp = Utils.getColorHex(R.color.stockgreen);
                colorDown = Utils.getColorHex(R.color.stockred);
            } else if (ChartPreferenceUtils.getChartColor() == 1) {
                colorUp = Utils.getColorHex(R.color.bg_bubble_track_price_up);
                colorDown = Utils.getColorHex(R.color.bg_bubble_track_price_down);
            }  else{
                colorUp = Utils.getColorHex(R.color.stockred);
                colorDown = Utils.getColorHex(R.color.stockgreen);
            }

            // Each class attribute becomes a style attribute; for example, class="raise" turns
            // into style="color:<up hex>;". Both replaces run on every call and throw
            // NullPointerException if the content key was missing from the JSON.
            return notificationContent.replace(
                "class=\"raise\"",
                "style=\"color:" + colorUp + ";\"").replace(
                    "class=\"falls\"",
                    "style=\"color:" +colorDown +";\""
            );
        }

        public String getNotificationIntentUri(){ return notificationIntentUri; }

        public int getNotificationHasRead(){ return notificationHasRead; }

        public String getNotificationActionValue(){ return notificationActionValue; }
    }
}
