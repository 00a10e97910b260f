package com.calverex.smart.commonbiz.api;

/**
 * Hears the devices that the device service keeps a manager for: data points, online state, info
 * changes (a rename) and removal.
 */
public interface OnDeviceStatusListener {
    void onDpUpdate(String devId, String dps);

    void onStatusChanged(String devId, boolean online);

    void onDevInfoUpdate(String devId);

    void onRemoved(String devId);
}
