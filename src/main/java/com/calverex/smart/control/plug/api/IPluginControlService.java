package com.calverex.smart.control.plug.api;

import android.content.Context;

/**
 * The device control module's linking pages: double control, multi-control and sync control.
 */
public interface IPluginControlService {
    void gotoDoubleControl(Context context, String devId);

    void gotoMultiControl(Context context, String devId);

    void gotoDeviceSync(Context context, String devId);
}
