package com.calverex.smart.device.sharedevice.matter.utils;

import android.app.Activity;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The device data the Matter share screens read, from the SDK's device cache.
 */
public class MatterShareDataHelper {

    public static DeviceBean getDeviceBean(String devId) {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    public static void gotoMatterHelpPage(Activity activity) {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "helpCenter"));
    }
}
