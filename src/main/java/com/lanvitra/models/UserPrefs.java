/*
 * Holds user account values together with a header-first table response; getNotificationDates
 * turns rows into maps, groups them by their NotificationDate value and records each new date in
 * NotificationDates.
 */
package com.lanvitra.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPrefs {
    public String email;
    public String verifyId;
    public String mobileNumber;
    public String id;
    public String notesUrl;
    public String totalUnread;
    public String currentAppAddress;
    public String currentVersionNumber;
    public boolean isInstitutionUser;

    public boolean isLogin;
    public List<List<String>> data = new ArrayList<>();
    public List<List<String>> header;
    public int sys_status;
    public double sys_timestamp;
    public String count;
    public boolean endOfData;
    public String total;
    public String errorCode;

    public List<String> NotificationDates = new ArrayList<String>();

    public List<Map<String, String>> GetTable(List<List<String>> table) {
        List<Map<String, String>> result = new ArrayList<>();
        if (table != null)
            for (int i = 1; i < table.size(); i++) {
                Map<String, String> tmp = new HashMap<String, String>();
                for (int j = 0; j < table.get(i).size(); j++) {
                    tmp.put(table.get(0).get(j), table.get(i).get(j));
                }
                result.add(tmp);
            }
        return result;
    }

    /**
     * The parameter hides the data field, so only the passed table is read. For rows dated D1, D2,
     * D1 it returns {D1=[row1,row3], D2=[row2]} and appends D1 then D2; the list keeps first-seen
     * order but is never cleared here, so a second call appends the dates again.
     */
    public Map<String, List<Map<String, String>>> getNotificationDates(List<List<String>> data) {
        Map<String, List<Map<String, String>>> result = new HashMap<>();
        List<Map<String, String>> table = GetTable(data);
        for (int i = 0; i < table.size(); i++) {
            if (!result.containsKey(table.get(i).get("NotificationDate"))) {
                result.put(table.get(i).get("NotificationDate"), new ArrayList<>());
                NotificationDates.add(table.get(i).get("NotificationDate"));
            }
            result.get(table.get(i).get("NotificationDate")).add(table.get(i));
        }
        return result;
    }
}
