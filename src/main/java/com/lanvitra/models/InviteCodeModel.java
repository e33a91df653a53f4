/*
 * Holds an invite code with the response status and timestamp, all read and written through plain
 * getters and setters; the timestamp is a double, so a fractional part is kept.
 */
package com.lanvitra.models;

public class InviteCodeModel {

    private String code;
    private int sys_status;
    private double sys_timestamp;


    public String getCode(){
        return this.code;
    }
    public int getSys_status(){
        return this.sys_status;
    }
    public double getSys_timestamp(){
        return this.sys_timestamp;
    }

    public void setCode(String code){
        this.code = code;
    }
    public void setSys_status(int sys_status){
        this.sys_status = sys_status;
    }
    public void setSys_timestamp(double sys_timestamp){
        this.sys_timestamp = sys_timestamp;
    }

}
