package com.calverex.smart.nearunlock.manager;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One device instance per lock in the near-unlock flow, so its listener can be dropped when the
 * flow ends.
 */
public enum DeviceManager {
    INSTANCE;

    private final Map<String, IThingDevice> mDevices = new ConcurrentHashMap<>();

    public IThingDevice getDevice(String devId) {
        if (devId == null) return null;
        IThingDevice device = mDevices.get(devId);
        if (device == null) {
            device = ThingHomeSdk.newDeviceInstance(devId);
            mDevices.put(devId, device);
        }
        return device;
    }

    public void unregisterDevListener(String devId) {
        if (devId == null) return;
        IThingDevice device = mDevices.remove(devId);
        if (device != null) {
            device.unRegisterDevListener();
        }
    }
}
