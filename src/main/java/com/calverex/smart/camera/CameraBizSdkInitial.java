package com.calverex.smart.camera;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;

/**
 * The camera SDK's state at the start of a user's session: its engine log on (the multi-camera
 * screen holds it back while it is in front).
 */
class CameraBizSdkInitial {

    private CameraBizSdkInitial() {
    }

    static void init() {
        IThingIPCCore core = ThingIPCSdk.getCameraInstance();
        if (core != null) {
            core.getBuilderInstance().getILog().setLogEnabled(true);
        }
    }
}
