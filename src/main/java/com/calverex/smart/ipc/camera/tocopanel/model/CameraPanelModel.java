/*
 * Completes the base camera model with a TimerFormatCounter that is created at construction and
 * kept for subclasses, with no further logic of its own here.
 */
package com.calverex.smart.ipc.camera.tocopanel.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.stencil.utils.TimerFormatCounter;

public class CameraPanelModel extends BaseCameraModel implements ICameraPanelModel {

    private static final String TAG = "CameraPanelModel";

    protected TimerFormatCounter mTimerFormatCounter;

    public CameraPanelModel(Context context, SafeHandler handler, String devId) {
        // The constructor takes handler before devId, while the base takes devId before handler,
        // so the arguments are swapped on purpose when passed up.
        super(context, devId, handler);
        mTimerFormatCounter = new TimerFormatCounter();
    }

    /**
     * Returns null when no device was found at construction, like the base class.
     */
    @Override
    public String getDeviceName() {
        return mDeviceBean == null ? null : mDeviceBean.getName();
    }
}
