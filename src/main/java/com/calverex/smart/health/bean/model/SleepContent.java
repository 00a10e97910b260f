package com.calverex.smart.health.bean.model;

/** One sleep stage of a night: its type ("0" awake, "1" light, "2" deep, "3" REM) and times (ms). */
public class SleepContent {
    public long startTime;
    public long endTime;
    public String type;
}
