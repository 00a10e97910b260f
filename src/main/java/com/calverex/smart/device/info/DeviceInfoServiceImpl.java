package com.calverex.smart.device.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.device.info.activity.DevInfoActivity;
import com.calverex.smart.device.info.api.AbsDeviceInfoService;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * The device information page of the device-info module.
 */
@ThingService("com.calverex.smart.device.info.api.AbsDeviceInfoService")
public class DeviceInfoServiceImpl extends AbsDeviceInfoService {

    @Override
    public void gotoDeviceInfoPage(Context context, String devId) {
        Intent intent = new Intent(context, DevInfoActivity.class);
        intent.putExtra(DevInfoActivity.INTENT_DEVID, devId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
