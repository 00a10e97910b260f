/*
 * Creates the connection objects a camera panel uses: live P2P, cloud playback and NVR P2P. The
 * P2P and cloud creators first look for an AbsCameraBizService registered with MicroContext and
 * delegate to it. They fall back to the IPC SDK instance only when no such service exists. Every
 * creator can return null, so callers must check the result.
 */
package com.calverex.smart.camera.panelimpl.base.util;

import androidx.annotation.Nullable;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.base.utils.DeviceExtendsKt;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.middleware.p2p.IThingSmartNvrP2P;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.sdk.bean.DeviceBean;

@ThingOptionalApi(types = AbsCameraBizService.class)
public class UICameraFactory {

    @Nullable
    public static IThingSmartCameraP2P createCameraP2P(String devId) {
        int providerType = 0;
        if (ThingIPCSdk.getHomeProxy() != null) {
            DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
            providerType = DeviceExtendsKt.sdkProvider(deviceBean);
        }
        return createCameraP2P(providerType, devId);
    }

    @Nullable
    public static IThingSmartCameraP2P createCameraP2P(int providerType, String devId) {
        // The service path receives the provider type and the top activity. The SDK fallback uses
        // only devId and ignores providerType.
        AbsCameraBizService cameraBizService = MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
        if (cameraBizService != null) {
            return cameraBizService.createCameraP2PInside(providerType, devId, ActivityUtils.getTopActivity());
        } else {
            IThingIPCCore ipcCore = ThingIPCSdk.getCameraInstance();
            if (ipcCore != null) {
                return ipcCore.createCameraP2P(devId);
            }
            return null;
        }

    }

    public static IThingCloudCamera createCloudCamera(String devId) {
        AbsCameraBizService cameraBizService = MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
        if (cameraBizService != null) {
            return cameraBizService.createCloudCameraInside(devId);
        } else {
            IThingIPCCloud ipcCloud = ThingIPCSdk.getCloud();
            if (ipcCloud != null) {
                // The fallback builds a cloud camera without passing devId.
                return ipcCloud.createCloudCamera();
            }
            return null;
        }
    }

    /**
     * NVR objects always come straight from the IPC core, bypassing the biz service. destroyNvrP2P
     * hands the same devId back to the core.
     */
    public static IThingSmartNvrP2P createNvrP2P(String devId) {
        IThingIPCCore ipcCore = ThingIPCSdk.getCameraInstance();
        if (ipcCore != null) {
            return ipcCore.createNvrP2P(devId);
        } else {
            return null;
        }
    }

    public static void destroyNvrP2P(String devId) {
        IThingIPCCore ipcCore = ThingIPCSdk.getCameraInstance();
        if (ipcCore != null) {
            ipcCore.destroyNvrP2P(devId);
        }
    }

}
