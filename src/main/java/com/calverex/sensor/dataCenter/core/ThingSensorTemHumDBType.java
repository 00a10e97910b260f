package com.calverex.sensor.dataCenter.core;

/**
 * The sensor readings a data center keeps: temperature, humidity, or both (a failure of the
 * device link concerns both).
 */
public enum ThingSensorTemHumDBType {
    TEM,
    HUM,
    ALL
}
