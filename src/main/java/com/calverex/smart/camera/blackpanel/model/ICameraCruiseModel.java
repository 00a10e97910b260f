package com.calverex.smart.camera.blackpanel.model;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.devicecontrol.mode.MemoryCruiseMode;

/**
 * The camera's cruise model: cruise switch, mode and time, motion tracking and the human filter.
 */
public interface ICameraCruiseModel extends IPanelModel {
    Object getCruiseMode();

    Object getCruiseTimeMode();

    String getCruiseCustomTime();

    boolean isCameraCruiseOpen();

    boolean isHumanFilterOpen();

    boolean isMotionTracking();

    boolean isSupportCameraCruiseOpen();

    boolean isSupportMotionTracking();

    void enableCameraCruiseSwitch(boolean enable);

    void enableHumanFilterSwitch(boolean enable);

    void enableMotionTracking(boolean enable);

    void setCruise24Hours();

    void setCruiseMode(MemoryCruiseMode mode);

    void setCruiseTiming(String startTime, String endTime);
}
