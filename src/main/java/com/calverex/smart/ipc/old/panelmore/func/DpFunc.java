/*
 * Base for panel rows backed by device data points; it shares the camera manager with subclasses,
 * which report the current value and its text.
 */
package com.calverex.smart.ipc.old.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;

public abstract class DpFunc implements ICameraFunc {

    protected IThingMqttCameraDeviceManager mIThingSmartCamera;

    public DpFunc(IThingMqttCameraDeviceManager mIThingSmartCamera) {
        this.mIThingSmartCamera = mIThingSmartCamera;
    }

    public abstract Object getCurrentValue();

    public abstract String getDescribe(Context context);
}
