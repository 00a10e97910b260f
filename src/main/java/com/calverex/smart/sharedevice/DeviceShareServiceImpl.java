package com.calverex.smart.sharedevice;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.sharedevice.api.AbsDeviceShareService;

/**
 * Opens the share screens of a device or group through the module's routes (ShareDeviceApp).
 */
public class DeviceShareServiceImpl extends AbsDeviceShareService {

    @Override
    public void gotoShareDevice(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "thing_single_device_share", bundle));
    }

    @Override
    public void gotoShareGroup(Context context, long groupId) {
        Bundle bundle = new Bundle();
        bundle.putLong("intent_groupid", groupId);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "thing_single_group_share", bundle));
    }

    @Override
    public void gotoShareDeviceManager(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "thing_device_share_list", bundle));
    }
}
