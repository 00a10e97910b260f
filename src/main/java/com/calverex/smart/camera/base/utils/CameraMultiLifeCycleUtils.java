package com.calverex.smart.camera.base.utils;

import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;

/**
 * Whether the multi-camera screen is in front (the RN camera panel then leaves the cameras'
 * sessions to it), and its wake-up setting as last read.
 */
public final class CameraMultiLifeCycleUtils {

    private static final CameraMultiLifeCycleUtils INSTANCE = new CameraMultiLifeCycleUtils();

    private volatile boolean inMultiCameraPanel;
    private volatile boolean wakeUpSet = true;

    private CameraMultiLifeCycleUtils() {
    }

    public static CameraMultiLifeCycleUtils getInstance() {
        return INSTANCE;
    }

    public boolean isInMultiCameraPanel() {
        return inMultiCameraPanel;
    }

    public void setInMultiCameraPanel(boolean inMultiCameraPanel) {
        this.inMultiCameraPanel = inMultiCameraPanel;
    }

    /** Reads the multi-view wake-up setting the settings screen keeps (camera_multi_wakeup_set). */
    public void updateSpCache() {
        wakeUpSet = new SharedPreferencesUtil(AppUtils.getContext(), "ipc_multi_wakeup").getBooleanValue("camera_multi_wakeup_set", true);
    }

    public boolean isWakeUpSet() {
        return wakeUpSet;
    }
}
