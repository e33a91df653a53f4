/*
 * Carries app version information from the server: an app id, a numeric version code, a display
 * version string, a message and a force-update code. It is a plain bean with a no-argument
 * constructor and a getter and setter for each field. The int fields stay 0 when unset, and
 * nothing here compares versions.
 */
package com.lanvitra.models;

public class ServerAppVersionInfo {

    private String appId;
    private int versionCode;
    private String version;
    private String message;
    private int forceUpdateCode;

    public ServerAppVersionInfo() {
    }

    public String getAppId() {
        return appId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersion() {
        return version;
    }

    public String getMessage() {
        return message;
    }

    public int getForceUpdateCode() {
        return forceUpdateCode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setForceUpdateCode(int forceUpdateCode) {
        this.forceUpdateCode = forceUpdateCode;
    }
}
