/*
 * Holds preferences sent as a table: data is a list of rows, where row 0 names the columns and
 * later rows hold values. getTable turns the rows into column-to-value maps. getChartSettingsModel
 * uses those maps to find the row whose name is "CHART.MOBILE" and parses its value as JSON into a
 * chart setting.
 */
package com.lanvitra.models;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class PreferenceModel {

    @SerializedName("data")
    private List<List<String>> data;

    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("_sys_status")
    private String sysStatus;

    @SerializedName("_sys_timestamp")
    private String sysTimestamp;

    public void setData(List<List<String>> data){
        this.data = data;
    }
    public void setErrorCode(String errorCode){
        this.errorCode = errorCode;
    }
    public void setSysStatus(String sysStatus) {
        this.sysStatus = sysStatus;
    }
    public void setSysTimestamp(String sysTimestamp) {
        this.sysTimestamp = sysTimestamp;
    }

    public List<List<String>> getData(){
        return data;
    }


    /**
     * Example: rows [[name, value], [CHART.MOBILE, X]] give one map {name=CHART.MOBILE, value=X}.
     * A null list gives an empty list, and a value row longer than the header row throws
     * IndexOutOfBoundsException.
     */
    public List<Map<String,String>> getTable(List<List<String>> data){
        List<Map<String,String>> collections = new ArrayList<>();

        if(data != null){

            for(int i=1 ;i < data.size() ;i++){
                Map<String, String> map = new HashMap<>();
                for(int j = 0 ;j< data.get(i).size() ; j++){

                    map.put(data.get(0).get(j),data.get(i).get(j));
                }
                collections.add(map);
            }
        }

        return collections;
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

    public ChartSettingsModel getChartSettingsModel(List<List<String>> dataList){
        String chartSetting = "";

        List<Map<String, String>> settingList = getTable(dataList);

        // The loop does not stop at a match, so when several rows carry that name, the last one
        // wins.
        for (Map<String, String> setting : settingList){
            if("CHART.MOBILE".equals(setting.get("name"))){
                chartSetting = setting.get("value");
            }
        }
        // When no row matches, chartSetting stays empty and Gson returns null for empty input, so
        // the model is built with a null chart.
        ChartSettingsModel.ChartSetting chartSettings =
                new Gson().fromJson(chartSetting, ChartSettingsModel.ChartSetting.class);
        ChartSettingsModel chartSettingsModel = new ChartSettingsModel();
        chartSettingsModel.setChart(chartSettings);
        return chartSettingsModel;
    }
}
