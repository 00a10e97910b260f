package com.calverex.smart.ipc.camera.multi.activity.assist;

import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;

/**
 * The first-use guide over the multi-camera screen: while it shows, the screen keeps its
 * orientation. This screen's layout carries no guide, so none is ever showing.
 */
public class MultiGuideAssist {

    private boolean showGuide;

    public MultiGuideAssist(CameraMultiActivity mMultiActivity) {
    }

    public boolean isShowGuide() {
        return showGuide;
    }
}
