/*
 * Turns a stream of RSSI readings per device into enter and leave events, using a band of 5 on
 * each side of a per-device threshold and requiring consecutive readings. Thresholds and switches
 * are stored in an MMKV store and read again on every reading, so setter changes apply at once. On
 * entering, a location update is requested and, if enabled, the geofence_switch data point is
 * published as true. On leaving, a location update is requested, and, if enabled, a notification
 * is shown, exit listeners are called and the data point is published as false. Each event stamps
 * its device id, and when a LocationUpdateEvent arrives, onEvent uploads a track point for every
 * stamp younger than 120 seconds.
 */
package com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingConcurrentList;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.R;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.business.BeaconBusiness;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.event.LocationUpdateEvent;
import com.calverex.stencil.event.type.LocationEventModel;
import com.calverex.stencil.location.LocationService;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum BeaconTriggerHandlerManager implements LocationUpdateEvent {
    INSTANCE;

    private static final String TAG = "BeaconTriggerHandlerManager";

    //超时时间 (120S)
    private static final long LOCATION_TIMEOUT = 2 * 60 * 1000;

    /**
     * Called only from exit, and only while notifications are enabled for that device.
     */
    private ThingConcurrentList<ExitCallback> listeners = new ThingConcurrentList<>();

    /**
     * Entering needs an entry here that is present and false; leaving needs the same in
     * sendExitState. Both maps get entries only from resetSendState, enter and exit, so a device
     * with neither never fires an event.
     */
    private ConcurrentHashMap<String, Boolean> sendEnterState = new ConcurrentHashMap<>(); //是否进入
    private ConcurrentHashMap<String, Boolean> sendExitState = new ConcurrentHashMap<>(); //是否已经退出
    /**
     * One counter per device, shared by the entering and leaving streaks.
     */
    private ConcurrentHashMap<String, Integer> receiveCount = new ConcurrentHashMap<>(); //接收计数

    BeaconBusiness beaconBusiness = new BeaconBusiness();

    /**
     * 请求位置上报的devId
     */
    private Map<String, Long> mLocationReqDevice = new ConcurrentHashMap<>();

    /**
     * The previous reading per device; the first reading for a device is only stored, because a
     * streak compares each reading with the one before it.
     */
    private Map<String, Integer> beaconDeviceSignal = new ConcurrentHashMap<>();

    /**
     * Keys are a prefix followed by the device id, such as "BEACON_OPEN_RSSI" followed by the id.
     */
    private MMKVManager mmkv = new MMKVManager(ThingSdk.getApplication(), "BEACON_DATA", false);

    /**
     * Returns JSON mapping the id of the first schema coded geofence_switch to the flag, for
     * example {"101":true} for a schema with id 101; it returns null when no such schema exists,
     * and sendDP then sends nothing.
     */
    private String createCMD(DeviceBean deviceBean, boolean code) {
        for (SchemaBean schemaBean : deviceBean.getSchemaMap().values()) {
            if (schemaBean != null && schemaBean.code.equals("geofence_switch")) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(schemaBean.id, code);
                return jsonObject.toString();
            }
        }
        return null;
    }

    private void createNotify(DeviceBean deviceBean) {
        BeaconNotifyInstance.getInstance().beaconNotify(deviceBean);
    }

    private void enter(DeviceBean deviceBean) {
        if (deviceBean == null) return;
        //上报位置
        mLocationReqDevice.put(deviceBean.getDevId(), new Date().getTime());
        // The location arrives later through onEvent, which uses the time stamp just recorded.
        updateLocation();

        // An unset key counts as enabled here, as it does in getIsOpenEventApproaching.
        boolean isOpenEvent = mmkv.getBoolean("BEACON_IS_OPEN_EVENT_APPROACHING" + deviceBean.getDevId(), true);
        if (isOpenEvent) {
            sendDP(deviceBean, createCMD(deviceBean, true));
        }
        // After entering, a further enter is blocked until an exit or resetSendState, and leaving
        // becomes possible.
        sendEnterState.put(deviceBean.getDevId(), true);
        sendExitState.put(deviceBean.getDevId(), false);
    }

    private void exit(DeviceBean deviceBean) {
        //上报位置
        String devId = deviceBean.getDevId();
        mLocationReqDevice.put(devId, new Date().getTime());
        updateLocation();

        // An unset key counts as enabled, as it does in getIsOpenNotify.
        boolean isOpenNotify = mmkv.getBoolean("BEACON_IS_OPEN_NOTIFY" + devId, true);
        if (isOpenNotify) {
            //上报通知
            createNotify(deviceBean);
            for (ExitCallback callback : listeners.getList()) {
                callback.onExit(ThingSdk.getApplication().getApplicationContext().getString(R.string.thing_ble_beacon_fence_leave, deviceBean.getName()));
            }
        }

        // The same key that getIsOpenEventLeave reads, with the same default of true.
        boolean isOpenEvent = mmkv.getBoolean("BEACON_IS_OPEN_EVENT_LEAVE" + devId, true);
        if (isOpenEvent) {
            //发送dp点
            sendDP(deviceBean, createCMD(deviceBean, false));
        }
        // The mirror of enter: entering becomes possible again and a second exit is blocked.
        sendEnterState.put(deviceBean.getDevId(), false);
        sendExitState.put(deviceBean.getDevId(), true);
    }

    private void sendDP(DeviceBean deviceBean, String payload) {
        IThingDevice iThingDevice = BusinessInjectManager.getInstance().getDeviceCoreCache().getThingDevice(deviceBean.getDevId());
        // publishDps gets both results in empty callbacks, so a failed publish is not retried or
        // reported.
        if (iThingDevice != null && payload != null) {
            iThingDevice.publishDps(payload, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    /**
     * Only asks the location service for a fresh fix; the result comes back through onEvent.
     */
    private void updateLocation() {
        LocationService locationService = (LocationService) MicroContext.getServiceManager().findServiceByInterface(LocationService.class.getName());
        if (locationService != null) {
            locationService.updateLocation();
        }
    }

    /**
     * synchronized on the enum instance, so overlapping location events walk and clear the stamps
     * one at a time.
     */
    synchronized private void reportLocation(String lon, String lat) {
        try {
            if (mLocationReqDevice.size() > 0) {
                for (String devId : mLocationReqDevice.keySet()) {
                    // Stale stamps are skipped; for example, a stamp made 130 s before the event
                    // gives 130000 > 120000 and no track point.
                    if (mLocationReqDevice.get(devId) == null || new Date().getTime() - mLocationReqDevice.get(devId) > LOCATION_TIMEOUT) {
                        continue;
                    }
                    L.d(TAG, "LocationEventModel onEvent devId:" + devId + ", lon:" + lon + ", lat:" + lat);
                    //上报位置
                    beaconBusiness.addDeviceTrackAdd(devId, lon, lat);
                }
                // Clears all stamps, skipped ones included, so each stamp can lead to at most one
                // upload.
                mLocationReqDevice.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
            L.d(TAG, "reportLocation error.");
        }
    }

    public int getConfigRssi(String devId) {
        // -70 is the default threshold when none is stored, the same value receiveBeaconSignal
        // uses.
        return mmkv.getInt("BEACON_OPEN_RSSI" + devId, -70);
    }

    public boolean getIsOpenEventApproaching(String devId) {
        return mmkv.getBoolean("BEACON_IS_OPEN_EVENT_APPROACHING" + devId, true);
    }

    public boolean getIsOpenEventLeave(String devId) {
        return mmkv.getBoolean("BEACON_IS_OPEN_EVENT_LEAVE" + devId, true);
    }

    public boolean getIsOpenNotify(String devId) {
        return mmkv.getBoolean("BEACON_IS_OPEN_NOTIFY" + devId, true);
    }

    @Override
    public void onEvent(LocationEventModel locationEventModel) {
        // Longitude and latitude are turned into strings by concatenating them with an empty
        // string.
        reportLocation(locationEventModel.getLocation().getLon() + "", locationEventModel.getLocation().getLat() + "");
    }

    /**
     * Called both from the 500 ms RSSI poll and from scanned beacon results in BeaconFenceManager.
     */
    public void receiveBeaconSignal(DeviceBean deviceBean, int rssi) {

        if (deviceBean == null) {
            return;
        }

        String devId = deviceBean.getDevId();

        if (TextUtils.isEmpty(devId)) {
            return;
        }

        //获取配置的信号值大小
        int configRssi = mmkv.getInt("BEACON_OPEN_RSSI" + devId, -70);

        //初始化接收计数
        receiveCount.putIfAbsent(devId, 0);

        // receiveCount always holds the id after putIfAbsent, so only a missing previous reading
        // skips the checks.
        if (beaconDeviceSignal.containsKey(devId) && receiveCount.containsKey(devId)) {
            // With the default of -70, entering needs readings above -65 and leaving needs
            // readings below -75; readings from -75 to -65 change no state but are still stored as
            // the previous reading.
            if (rssi > configRssi + 5) {
                if (sendEnterState.containsKey(devId) && !sendEnterState.get(devId)) {
                    //连续三次都高于配置值+5之后上报
                    if (beaconDeviceSignal.get(devId) > configRssi + 5) {
                        // A strong reading adds 1 only when the previous reading was also strong;
                        // for example -60, -60, -60, -60 gives counts 1, 2, 3 from the second
                        // reading on, so the fourth reading enters.
                        receiveCount.put(devId, receiveCount.get(devId) + 1);
                    } else {
                        receiveCount.put(devId, 0);
                    }
                    if (receiveCount.get(devId) >= 3) {
                        enter(deviceBean);
                        // The counter is reset after the event, so the next streak starts from
                        // zero.
                        receiveCount.put(devId, 0);
                    }
                }
            } else if (rssi < configRssi - 5) {
                //如果已经退出了，就不需要进入该判断了。
                if (sendExitState.containsKey(devId) && !sendExitState.get(devId)) {
                    //连续三次都低于配置值-5之后上报
                    if (beaconDeviceSignal.get(devId) < configRssi - 5) {
                        // Same count as for entering, mirrored: four readings in a row below
                        // configRssi - 5 lead to exit.
                        receiveCount.put(devId, receiveCount.get(devId) + 1);
                    } else {
                        receiveCount.put(devId, 0);
                    }
                    if (receiveCount.get(devId) >= 3) {
                        exit(deviceBean);
                        receiveCount.put(devId, 0);
                    }
                }
            }
        }
        // Always stored, even when no check ran, so a reading inside the band breaks the next
        // streak.
        beaconDeviceSignal.put(devId, rssi);

    }

    public void registerExitListener(ExitCallback listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Sets both states to false, so the device can then either enter or leave; BeaconFenceManager
     * calls this while the device is offline over BLE.
     */
    public void resetSendState(String devId) {
        sendEnterState.put(devId, false);
        sendExitState.put(devId, false);
    }

    public void setConfigRssi(String devId, int rssi) {
        // Read again by the next receiveBeaconSignal call, so the new threshold applies from the
        // next reading.
        mmkv.putInt("BEACON_OPEN_RSSI" + devId, rssi);
    }

    public void setIsOpenEventApproaching(String devId, boolean isOpen) {
        mmkv.putBoolean("BEACON_IS_OPEN_EVENT_APPROACHING" + devId, isOpen);
    }

    public void setIsOpenEventLeave(String devId, boolean isOpen) {
        mmkv.putBoolean("BEACON_IS_OPEN_EVENT_LEAVE" + devId, isOpen);
    }

    public void setIsOpenNotify(String devId, boolean isOpen) {
        mmkv.putBoolean("BEACON_IS_OPEN_NOTIFY" + devId, isOpen);
    }

    /**
     * A null listener is ignored, as it is in registerExitListener.
     */
    public void unRegisterExitListener(ExitCallback listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

}
