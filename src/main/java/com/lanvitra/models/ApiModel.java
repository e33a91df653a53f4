/*
 * Reports whether a response status of 401 arrived under either field name.
 */
package com.lanvitra.models;

public class ApiModel {
    public int sys_status;
    public int _sys_status;

    public boolean isLoginRequired() {
        return sys_status == 401 || _sys_status == 401;
    }
}
