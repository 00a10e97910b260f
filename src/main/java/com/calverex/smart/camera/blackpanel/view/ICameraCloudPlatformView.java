package com.calverex.smart.camera.blackpanel.view;

import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.camera.blackpanel.bean.CameraCloudPlatformError;
import com.calverex.smart.camera.devicecontrol.mode.MemoryCruiseMode;
import com.calverex.smart.camera.devicecontrol.mode.MemoryTimeCruiseMode;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;

import java.util.List;

/**
 * What the black panel's pan-tilt and cloud presenter asks of its page: the collection points, the
 * cruise settings, the cloud storage's motion list and whether the controls can be used.
 */
public interface ICameraCloudPlatformView {
    void notifyPointList(List<CollectionPointBean> points);

    void showResultToast(CameraCloudPlatformError error);

    void updateCruiseState(String state);

    void btnClickable(boolean clickable);

    void btnPurchaseClickable(boolean clickable);

    void setMovingTrack(boolean open);

    void setCameraCruise(boolean open);

    void setCruiseMode(MemoryCruiseMode mode);

    void setCruiseCustomTime(MemoryTimeCruiseMode mode, String time);

    void setFailed();

    void disMissCloudTip();

    void updateCloudMotionLayout(int motionState);

    void updateMotionRecycleView(String cloudServiceKey, List<TimeRangeBean> timeRanges);

    void updatePrivateModeView(boolean privateMode);
}
