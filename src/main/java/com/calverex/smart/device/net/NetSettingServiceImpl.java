package com.calverex.smart.device.net;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack;
import com.calverex.smart.device.net.usecase.api.service.AbsNetSettingService;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * A device's network settings: the network module's "DeviceNetInfo" page. Its callers look it up
 * as "com.calverex.smart.device.net.AbsNetSettingService".
 */
@ThingService("com.calverex.smart.device.net.AbsNetSettingService")
public class NetSettingServiceImpl extends AbsNetSettingService {

    @Override
    public void gotoDeviceNetworkSettingControllerWithDevId(Context context, String devId, RouteCallBack callBack) {
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "DeviceNetInfo", bundle));
    }
}
