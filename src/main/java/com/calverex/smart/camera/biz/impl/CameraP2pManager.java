package com.calverex.smart.camera.biz.impl;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;

/**
 * The camera module's P2P sessions. clearAll closes every session the camera SDK keeps, as a
 * logout ends them.
 */
public class CameraP2pManager {

    private static final CameraP2pManager INSTANCE = new CameraP2pManager();

    private CameraP2pManager() {
    }

    public static CameraP2pManager getInstance() {
        return INSTANCE;
    }

    public void clearAll() {
        IThingIPCCore core = ThingIPCSdk.getCameraInstance();
        if (core != null) {
            core.deInit();
        }
    }
}
