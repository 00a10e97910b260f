package com.calverex.smart.device.net.usecase.api.service;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack;

/**
 * The device network module's entry: a device's network settings (its standby networks).
 */
public abstract class AbsNetSettingService extends MicroService implements IAbsNetSettingService {
    public abstract void gotoDeviceNetworkSettingControllerWithDevId(Context context, String devId, RouteCallBack callBack);
}
