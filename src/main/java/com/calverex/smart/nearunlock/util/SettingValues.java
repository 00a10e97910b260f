package com.calverex.smart.nearunlock.util;

import com.calverex.smart.android.base.utils.PreferencesUtil;

/**
 * One lock's near-unlock settings and state, kept in preferences under keys named after its devId.
 */
public class SettingValues {
    private static final String PREFIX = "nearUnlock_";

    private final String devId;

    private SettingValues(String devId) {
        this.devId = devId;
    }

    public static SettingValues newInstance(String devId) {
        return new SettingValues(devId);
    }

    private String key(String name) {
        return PREFIX + devId + "_" + name;
    }

    /** Seconds near unlock stays active once it starts. */
    public int getActiveTime() {
        return (int) PreferencesUtil.getLong(key("activeTime"), 0L);
    }

    public void setActiveTime(int activeTime) {
        PreferencesUtil.set(key("activeTime"), (long) activeTime);
    }

    /** The signal strength the phone must reach, as the lock's setting gives it (e.g. "-70"). */
    public String getRssi() {
        return PreferencesUtil.getString(key("rssi"), "");
    }

    public void setRssi(String rssi) {
        PreferencesUtil.set(key("rssi"), rssi == null ? "" : rssi);
    }

    public boolean isDisconnectGateway() {
        return PreferencesUtil.getBoolean(key("disGateway"), false);
    }

    public void setDisGatewayStatus(boolean status) {
        PreferencesUtil.set(key("disGateway"), status);
    }

    public boolean isDoorAllowedOpen() {
        return PreferencesUtil.getBoolean(key("doorAllowedOpen"), false);
    }

    public void setAllowDoorOpenFlag(boolean allowed) {
        PreferencesUtil.set(key("doorAllowedOpen"), allowed);
    }

    public long getBeaconMonitorTime() {
        return PreferencesUtil.getLong(key("beaconMonitorTime"), 0L);
    }

    public void setBeaconMonitorTime(long time) {
        PreferencesUtil.set(key("beaconMonitorTime"), time);
    }
}
