package com.calverex.smart.ipc.camera.tocopanel.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.stencil.utils.TimerFormatCounter;

public class CameraPanelModel extends BaseCameraModel implements ICameraPanelModel {

    private static final String TAG = "CameraPanelModel";

    protected TimerFormatCounter mTimerFormatCounter;

    public CameraPanelModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        mTimerFormatCounter = new TimerFormatCounter();
    }

    /**
     * Needs a device found at construction: this override has no null fallback, unlike the base
     * class.
     */
    @Override
    public String getDeviceName() {
        return mDeviceBean.getName();
    }
}
