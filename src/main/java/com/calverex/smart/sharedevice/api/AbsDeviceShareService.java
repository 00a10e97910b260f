package com.calverex.smart.sharedevice.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * The device-sharing module's entry: the share screen of one device.
 */
public abstract class AbsDeviceShareService extends MicroService {
    public abstract void gotoShareDevice(Context context, String devId);

    public abstract void gotoShareGroup(Context context, long groupId);

    public abstract void gotoShareDeviceManager(Context context, String devId);
}
