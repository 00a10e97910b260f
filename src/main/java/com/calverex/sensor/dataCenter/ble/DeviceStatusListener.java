package com.calverex.sensor.dataCenter.ble;

import com.calverex.smart.sdk.api.IDevListener;

/**
 * A device listener that hears only online changes.
 */
public abstract class DeviceStatusListener implements IDevListener {

    @Override
    public void onDpUpdate(String devId, String dpStr) {
    }

    @Override
    public void onRemoved(String devId) {
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
    }

    @Override
    public void onDevInfoUpdate(String devId) {
    }
}
