package com.calverex.smart.commonbiz.manager;

import com.calverex.smart.commonbiz.api.OnDeviceStatusListener;
import com.calverex.smart.sdk.api.IDevListener;

/**
 * A device's manager: it hears the device (register) and hands what it hears to the listener.
 */
public abstract class OperateAndStatusDevManager extends OperateAndStatusManager implements IDevListener {
    protected String mDevId;
    private final OnDeviceStatusListener mListener;

    public OperateAndStatusDevManager(String devId, OnDeviceStatusListener listener) {
        mDevId = devId;
        mListener = listener;
    }

    public abstract void register(String devId);

    @Override
    public void updateData(String id) {
        mDevId = id;
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        mListener.onDpUpdate(devId, dpStr);
    }

    @Override
    public void onRemoved(String devId) {
        mListener.onRemoved(devId);
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        mListener.onStatusChanged(devId, online);
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        mListener.onDevInfoUpdate(devId);
    }
}
