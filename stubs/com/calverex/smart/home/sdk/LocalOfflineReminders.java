// Stand-in for the IoT cloud's device offline-reminder service: keeps, per device of this
// machine's cloud, whether the owner is told when it goes offline (off until set).
package com.calverex.smart.home.sdk;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

public final class LocalOfflineReminders {
    /** The cloud's reminder notice: a device is reported after this many minutes offline. */
    public static final int OFFLINE_MINUTES = 30;

    private static final LocalOfflineReminders INSTANCE = new LocalOfflineReminders();

    private final Map<String, Boolean> states = new HashMap<>();

    private LocalOfflineReminders() {
    }

    public static LocalOfflineReminders get() {
        return INSTANCE;
    }

    private static DeviceBean device(Object devId) throws CloudApis.ApiException {
        DeviceBean bean = devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(String.valueOf(devId));
        if (bean == null) throw new CloudApis.ApiException("DEVICE_NOT_EXIST", "device " + devId + " does not exist");
        return bean;
    }

    /** A shared device's reminder belongs to its owner. */
    public boolean isSupported(Object devId) throws CloudApis.ApiException {
        return !Boolean.TRUE.equals(device(devId).getIsShare());
    }

    public synchronized boolean isOpen(Object devId) throws CloudApis.ApiException {
        device(devId);
        return Boolean.TRUE.equals(states.get(String.valueOf(devId)));
    }

    public synchronized boolean update(Object devId, Object open) throws CloudApis.ApiException {
        if (!isSupported(devId)) throw new CloudApis.ApiException("NO_PERMISSION", "device " + devId + " is shared");
        states.put(String.valueOf(devId), Boolean.parseBoolean(String.valueOf(open)));
        return true;
    }

    public String warnText() {
        return "offline > " + OFFLINE_MINUTES + " min";
    }

    public synchronized void reset() {
        states.clear();
    }
}
