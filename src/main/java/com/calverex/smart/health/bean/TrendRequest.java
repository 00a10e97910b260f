package com.calverex.smart.health.bean;

/** A query of stored records of a device and health type between two times (ms), by hour or day. */
public class TrendRequest {
    public String devId;
    public String healthType;
    public String granularity;
    public long startTime;
    public long endTime;
}
