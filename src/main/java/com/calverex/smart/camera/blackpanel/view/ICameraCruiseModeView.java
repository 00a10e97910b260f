package com.calverex.smart.camera.blackpanel.view;

import com.calverex.smart.camera.devicecontrol.mode.MemoryCruiseMode;

/**
 * What the cruise mode presenter asks of its screen: the current mode and the result of setting
 * it.
 */
public interface ICameraCruiseModeView {
    void setCruiseMode(MemoryCruiseMode mode);

    void setSuccess();

    void setFailed();
}
