package com.calverex.sensor.charts.bean;

/**
 * How a chart's readings are grouped: not at all, or by hour.
 */
public enum DataGroup {
    none,
    hour
}
