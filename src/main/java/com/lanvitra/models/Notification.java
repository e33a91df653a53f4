package com.lanvitra.models;

import com.lanvitra.utils.Utils;
import com.lanvitra.view.chartview.ChartPreferenceUtils;

import hk.lanvitra.androidapp.R;

import java.util.List;

import annotation.JsonKey;

/**
 * One page of notifications. endOfData and totalUnread come with the page, not with each item.
 */
public class Notification {

    @JsonKey("data")
    private List<DataItem> data;

    @JsonKey("errorCode")
    private String errorCode;

    @JsonKey("_sys_status")
    private String sysStatus;

    @JsonKey("_sys_timestamp")
    private String sysTimestamp;

    @JsonKey("endOfData")
    private boolean endOfData;

    @JsonKey("totalUnread")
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
        @JsonKey("notificationId")
        private int notificationId;

        @JsonKey("notificationDateTime")
        private String notificationDateTime;

        @JsonKey("notificationTitle")
        private String notificationTitle;

        @JsonKey("notificationContent")
        private String notificationContent;

        @JsonKey("notificationIntentUri")
        private String notificationIntentUri;

        /**
         * An int flag, not a boolean, so callers compare it numerically.
         */
        @JsonKey("notificationHasRead")
        private int notificationHasRead;

        @JsonKey("notificationActionValue")
        private String notificationActionValue;

        public int getNotificationId(){ return notificationId; }

        public String getNotificationDateTime(){ return notificationDateTime; }

        public String getNotificationTitle(){
            return notificationTitle;
        }

        /**
         * Rewrites the raise/falls classes into inline colours taken from the current chart colour
         * setting. The colours are recomputed on every call. notificationContent must be non-null.
         */
        public String getNotificationContent(){
            String colorUp;
            String colorDown;

            // Settings 0 and 1 each have their own up/down pair. Any other value swaps the first
            // pair, so stockred marks up and stockgreen marks down.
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

            // Only the exact text class="raise" or class="falls", with double quotes, is replaced.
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
