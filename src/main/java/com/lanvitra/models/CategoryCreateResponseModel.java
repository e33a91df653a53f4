/*
 * Holds one created screener setting with its status, error code and timestamp, all kept as
 * strings.
 */
package com.lanvitra.models;

public class CategoryCreateResponseModel  {
    public ScreenerSettingsModel.ScreenerSettings data;
    public String _sys_status;
    public String errorCode;
    public String _sys_timestamp;
}
