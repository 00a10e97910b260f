package com.calverex.smart.panel.ota.api;

/**
 * The firmware check of one device that a checker runs on its own (for example the single-BLE
 * presenter of the BLE OTA module).
 */
public interface IFirmwareUpgrade {
    void autoCheck();
}
