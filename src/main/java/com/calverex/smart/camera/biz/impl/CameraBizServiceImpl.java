package com.calverex.smart.camera.biz.impl;

import android.app.Activity;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * The camera business service on the camera SDK: cloud cameras and P2P sessions come from the
 * SDK's cloud and core; the camera engine's log is held back through the SDK's log entry; a
 * login starts the P2P engine for the user.
 */
@ThingService("com.calverex.smart.ipc.panel.api.AbsCameraBizService")
public class CameraBizServiceImpl extends AbsCameraBizService {

    @Override
    public IThingCloudCamera createCloudCameraInside(String devId) {
        IThingIPCCloud cloud = ThingIPCSdk.getCloud();
        return cloud == null ? null : cloud.createCloudCamera();
    }

    @Override
    public IThingSmartCameraP2P createCameraP2PInside(int providerType, String devId, Activity activity) {
        IThingIPCCore core = ThingIPCSdk.getCameraInstance();
        return core == null ? null : core.createCameraP2P(devId);
    }

    @Override
    public void setInterceptNativeLog(boolean intercept) {
        IThingIPCCore core = ThingIPCSdk.getCameraInstance();
        if (core != null) {
            core.getBuilderInstance().getILog().setLogEnabled(!intercept);
        }
    }

    @Override
    public void initIpcSdk() {
        User user = ThingIPCSdk.getHomeProxy().getUserInstance().getUser();
        if (user != null) {
            ThingIPCSdk.getP2P().init(user.getUid());
        }
    }
}
