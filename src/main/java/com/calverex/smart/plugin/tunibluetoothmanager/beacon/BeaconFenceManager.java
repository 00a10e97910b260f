/*
 * Watches beacon broadcasts and raises a leave notice when a registered device's signal stays
 * below its configured level. The constructor gets the beacon filter manager from the plugin
 * service and registers a listener. For every received result, that listener looks up each device
 * ID added by registerBeaconFenceEvent and passes the result's RSSI to receiveBeaconSignal. That
 * method compares readings with a per-device threshold kept in MMKV, counts consecutive weak
 * readings and, through exit, calls the BeaconFenceLeaveCallback when notifications are on.
 * Settings are stored under a key prefix plus devId, defaulting to -70 and true.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.beacon;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.bluet.api.IBeaconFilterManager;
import com.calverex.smart.bluet.api.IThingBlueServicePlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.plugin.tunibluetoothmanager.R;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BeaconFenceManager {
    private static final String TAG = "BeaconFenceManager";

    // KEY
    private static final String BEACON_OPEN_RSSI = "BEACON_OPEN_RSSI";

    private static final String BEACON_IS_OPEN_NOTIFY = "BEACON_IS_OPEN_NOTIFY";
  
    private static final String BEACON_IS_OPEN_EVENT_APPROACHING = "BEACON_IS_OPEN_EVENT_APPROACHING";

    private static final String BEACON_IS_OPEN_EVENT_LEAVE = "BEACON_IS_OPEN_EVENT_LEAVE";
    /**
     * Last RSSI seen per device. A device absent here has its first reading stored without being
     * judged.
     */
    private Map<String, Integer> beaconDeviceSignal;
    private IBeaconFilterManager beaconFilterManager;
    private MMKVManager mmkv;
    private BeaconFenceLeaveCallback callback;
    private List<String> deviceList = new ArrayList<>();
    /**
     * Consecutive readings beyond the same edge of the band, reset to 0 when the streak breaks or
     * reaches 3.
     */
    private ConcurrentHashMap<String, Integer> receiveCount = new ConcurrentHashMap<>();

    /**
     * If IThingBlueServicePlugin is unavailable, the filter manager stays null, no listener is
     * registered and no readings ever arrive.
     */
    public BeaconFenceManager(BeaconFenceLeaveCallback callback) {
        IThingBlueServicePlugin corePlugin = PluginManager.service(IThingBlueServicePlugin.class);
        if (corePlugin != null) {
            beaconFilterManager = corePlugin.getBeaconFilterManager();
        }
        this.callback = callback;
        //初始化mmkv
        mmkv = new MMKVManager(ThingSdk.getApplication(), "BEACON_DATA", false);
        beaconDeviceSignal = new ConcurrentHashMap<>();
        initListener();
    }

    private void exit(DeviceBean device) {
        // The leave message is suppressed only when the notify flag was set false; a device never
        // configured defaults to true and is notified.
        if (mmkv.getBoolean(BEACON_IS_OPEN_NOTIFY + device.devId, true)) {
            callback.onLeave(
                    device.devId,
                    ThingSdk.getApplication()
                            .getApplicationContext()
                            .getString(R.string.thing_ble_beacon_fence_leave, device.getName())
            );
        }
    }

    public int getConfigRssi(String devId) {
        return mmkv.getInt(BEACON_OPEN_RSSI + devId, -70);
    }

    public boolean getIsOpenEventApproaching(String devId) {
        return mmkv.getBoolean(BEACON_IS_OPEN_EVENT_APPROACHING + devId, true);
    }

    public boolean getIsOpenEventLeave(String devId) {
        return mmkv.getBoolean(BEACON_IS_OPEN_EVENT_LEAVE + devId, true);
    }

    public boolean getIsOpenNotify(String devId) {
        return mmkv.getBoolean(BEACON_IS_OPEN_NOTIFY + devId, true);
    }

    public void initListener() {
        if (beaconFilterManager != null) {
            beaconFilterManager.registerBeaconReceiveOnApplicationCreate(result -> {
                // The same RSSI from one result is fed to each registered device in turn. A device
                // missing from the cache yields null, which receiveBeaconSignal ignores.
                for (String devId : deviceList) {
                    IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
                    if (devicePlugin != null) {
                        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(devId);
                        int rssi = result.getRssi();
                        receiveBeaconSignal(deviceBean, rssi);
                    }
                }
            });
        }
    }

    public void receiveBeaconSignal(DeviceBean device, int rssi) {
        if (device == null || TextUtils.isEmpty(device.getDevId())) {
            return;
        }
        String deviceId = device.getDevId();
        // With the default -70 the neutral band is -75 to -65. Readings inside it leave the count
        // unchanged but still replace the stored previous reading.
        int threshold = mmkv.getInt(BEACON_OPEN_RSSI + deviceId, -70);
        if (beaconDeviceSignal.containsKey(deviceId)) {
            if (rssi > threshold + 5) {
                // Strong readings count only when the previous reading was also strong, so a
                // single dip restarts the streak. Reaching 3 only resets the count and raises no
                // event.
                if (beaconDeviceSignal.get(deviceId) > threshold + 5) {
                    Integer count = receiveCount.get(deviceId);
                    receiveCount.put(deviceId, (count == null ? 0 : count) + 1);
                } else {
                    receiveCount.put(deviceId, 0);
                }
                if (receiveCount.get(deviceId) >= 3) {
                    receiveCount.put(deviceId, 0);
                }
            } else if (rssi < threshold - 5) {
                // Example with threshold -70 and readings -60, -80, -80, -80, -80: the first is
                // just stored, the next four give counts 0, 1, 2, 3, and the last one calls exit
                // and resets to 0.
                if (beaconDeviceSignal.get(deviceId) < threshold - 5) {
                    Integer count = receiveCount.get(deviceId);
                    receiveCount.put(deviceId, (count == null ? 0 : count) + 1);
                } else {
                    receiveCount.put(deviceId, 0);
                }
                if (receiveCount.get(deviceId) >= 3) {
                    exit(device);
                    receiveCount.put(deviceId, 0);
                }
            }
        }
        // Stored after the comparison, so the next call sees this reading as the previous one.
        beaconDeviceSignal.put(deviceId, rssi);
    }

    public void registerBeaconFenceEvent(String devId) {
        // Duplicates are skipped so the listener does not feed the same device each reading twice.
        if (!deviceList.contains(devId)) {
            deviceList.add(devId);
        }
    }

    /**
     * This is the threshold receiveBeaconSignal reads, and it places the ±5 band around it.
     */
    public void setConfigRssi(String devId, int com) {
        mmkv.putInt(BEACON_OPEN_RSSI + devId, com);
    }

    public void setIsOpenEventApproaching(String devId, boolean isOpen) {
        mmkv.putBoolean(BEACON_IS_OPEN_EVENT_APPROACHING + devId, isOpen);
    }

    public void setIsOpenEventLeave(String devId, boolean isOpen) {
        mmkv.putBoolean(BEACON_IS_OPEN_EVENT_LEAVE + devId, isOpen);
    }

    public void setIsOpenNotify(String devId, boolean isOpen) {
        mmkv.putBoolean(BEACON_IS_OPEN_NOTIFY + devId, isOpen);
    }

    public void unregisterBeaconFenceEvent(String devId) {
        deviceList.remove(devId);
    }

    /**
     * beacon 围栏回调
     */
    public interface BeaconFenceLeaveCallback {
        /**
         * 离开
         */
        void onLeave(String devId, String message);
    }
}
