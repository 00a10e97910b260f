/*
 * Wraps one device instance made from the device id and forwards dps publishing to it. The
 * constructor creates that instance before calling register, and register dereferences it. While
 * the global listener is off, this manager is registered as the device's listener, and onDestroy
 * unregisters it under the same check before destroying the instance.
 */
package com.calverex.smart.commonbiz.manager;

import com.calverex.smart.commonbiz.api.OnDeviceStatusListener;
import com.calverex.smart.commonbiz.utils.DeviceCoreProxy;
import com.calverex.smart.commonbiz.utils.TangramSDKConfig;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;

/**
 * 继承 OperateAndStatusDevManager 的 Wi-Fi 设备操作和状态管理器。<br/>
 * Wi-Fi 设备操作和状态管理器，用以提供 Wi-Fi 设备的操作和状态监听功能。
 */
public class OperateAndStatusWifiDevManager extends OperateAndStatusDevManager {
    private IThingDevice mThingDevice;

    @Override
    public void register(String devId) {
        // Same check as in the constructor, so calling this while the global listener is on
        // registers nothing.
        if (!TangramSDKConfig.isOpenGlobalListener()) {
            mThingDevice.registerDevListener(this);
        }
    }

    public OperateAndStatusWifiDevManager(String devId, OnDeviceStatusListener listener) {
        super(devId, listener);
        mThingDevice = DeviceCoreProxy.newDeviceInstance(devId);
        if (!TangramSDKConfig.isOpenGlobalListener()) {
            register(devId);
        }
    }

    @Override
    public void onDestroy() {
        if (!TangramSDKConfig.isOpenGlobalListener()) {
            mThingDevice.unRegisterDevListener();
        }
        mThingDevice.onDestroy();
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        mThingDevice.publishDps(dps, callback);
    }
}
