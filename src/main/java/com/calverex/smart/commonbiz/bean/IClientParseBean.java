package com.calverex.smart.commonbiz.bean;

/**
 * A device's or group's data points parsed for the device list.
 */
public interface IClientParseBean {
}
