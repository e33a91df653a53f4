/*
 * Response holder for index data: one string map per row, plus status, timestamp and error code.
 */
package com.lanvitra.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IndicesModel implements Serializable {

    public List<Map<String,String>> data = new ArrayList<>();

    public int sys_status;

    public double sys_timestamp;

    public String errorCode;
}
