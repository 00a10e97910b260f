package com.calverex.smart.device.net.usecase.api.service;

import android.content.Context;

import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack;

public interface IAbsNetSettingService {
    void gotoDeviceNetworkSettingControllerWithDevId(Context context, String devId, RouteCallBack callBack);
}
