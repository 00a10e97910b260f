package com.calverex.smart.commonbiz.manager;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.IThingBleOperator;
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Makes the managers of devices and tells the registered client status listeners what the
 * managed devices report. The listeners are the app's, so they are kept once for all tools.
 */
public class DeviceTool {
    private static final Set<OnDeviceStatusListener> LISTENERS = new CopyOnWriteArraySet<>();
    private final Set<String> mDevIds = new CopyOnWriteArraySet<>();

    private final OnDeviceStatusListener mDispatcher = new OnDeviceStatusListener() {
        @Override
        public void onDpUpdate(String devId, String dps) {
            if (mDevIds.contains(devId)) {
                for (OnDeviceStatusListener l : LISTENERS) l.onDpUpdate(devId, dps);
            }
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            if (mDevIds.contains(devId)) {
                for (OnDeviceStatusListener l : LISTENERS) l.onStatusChanged(devId, online);
            }
        }

        @Override
        public void onDevInfoUpdate(String devId) {
            if (mDevIds.contains(devId)) notifyDevInfoUpdate(devId);
        }

        @Override
        public void onRemoved(String devId) {
            if (mDevIds.contains(devId)) notifyRemoved(devId);
        }
    };

    public String generateKey(DeviceBean bean) {
        return bean.getDevId();
    }

    public OperateAndStatusManager generateManager(DeviceBean bean) {
        mDevIds.add(bean.getDevId());
        return new OperateAndStatusWifiDevManager(bean.getDevId(), mDispatcher);
    }

    public void removeDevListener(String devId) {
        mDevIds.remove(devId);
    }

    public void registerClientStatusListener(OnDeviceStatusListener listener) {
        if (listener != null) LISTENERS.add(listener);
    }

    public void unregisterClientStatusListener(OnDeviceStatusListener listener) {
        if (listener != null) LISTENERS.remove(listener);
    }

    public void onDestroy() {
        mDevIds.clear();
    }

    public static void notifyDevInfoUpdate(String devId) {
        for (OnDeviceStatusListener l : LISTENERS) l.onDevInfoUpdate(devId);
    }

    public static void notifyRemoved(String devId) {
        for (OnDeviceStatusListener l : LISTENERS) l.onRemoved(devId);
    }

    /** Null when the BLE plugin is absent. */
    public static IThingBleManager getBleManager() {
        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        return plugin == null ? null : plugin.getThingBleManager();
    }

    public static IThingBleOperator getBleOperator() {
        return ThingHomeSdk.getBleOperator();
    }
}
