package com.calverex.smart.ota.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * The BLE OTA module's service: hands out the firmware presenter of a single-BLE device.
 */
public abstract class BleOtaService extends MicroService {
    public abstract Object getFirmwareUpgradeBlePresenter(Context context, String devId);
}
