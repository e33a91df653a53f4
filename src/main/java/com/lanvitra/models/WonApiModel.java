/*
 * Holds a status code, flags, an address, a key and a version number; only sys_timestamp is
 * private, exposed through accessors and starting at zero.
 */
package com.lanvitra.models;

public class WonApiModel {

    public int sys_status;

    public String currentAppAddress;
    public String accessKey;
    public boolean canPush;
    public boolean canPush1;
    public boolean forceUpgrade;
    public boolean showVoteMe;

    public int currentVersionNumber;
    private double sys_timestamp = 0;

    public double getSys_timestamp() {
        return sys_timestamp;
    }

    public void setSys_timestamp(double sys_timestamp) {
        this.sys_timestamp = sys_timestamp;
    }
}
