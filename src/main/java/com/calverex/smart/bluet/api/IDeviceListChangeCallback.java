package com.calverex.smart.bluet.api;

/** Told when the device list a list manager keeps changes: all of it, or one device. */
public interface IDeviceListChangeCallback {
    void onDeviceListChanged(IDeviceDataSource source);

    void onDeviceAdd(String devId);

    void onDeviceRemove(String devId);
}
