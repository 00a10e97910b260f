package com.calverex.smart.panel.ota.listener;

/**
 * Told of each status change of a device's firmware upgrade: the status number, the firmware
 * module's type, the device and the SDK's report.
 */
public interface IOtaStatusListener {
    void onStatusChanged(int otaStatus, int otaType, String devId, Object obj);
}
