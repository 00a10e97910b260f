package com.calverex.smart.camera.panelimpl.base.panelbase;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.base.util.IPCOTAManager;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;

/**
 * Base of the panel models with video: the device model plus the camera's P2P session from the
 * camera SDK.
 */
public abstract class BaseCameraModel extends BaseMQTTModel {
    private static final String TAG = "BaseCameraModel";

    protected IThingSmartCameraP2P mThingSmartCamera;
    protected IPCOTAManager mIPCOTAManager;

    public BaseCameraModel(String devId) {
        super(devId);
        IThingIPCCore core = ThingIPCSdk.getCameraInstance();
        if (mDeviceBean != null && core != null) {
            mThingSmartCamera = core.createCameraP2P(devId);
        }
    }

    /** The talk mode chosen in the camera's settings (kept per device as "callmode"); -1 when none. */
    public int getCallMode() {
        return new SharedPreferencesUtil(AppUtils.getContext(), getDevId()).getIntValue("callmode", -1);
    }

    /** Whether the camera's P2P session is open. */
    public boolean isConnect() {
        return mThingSmartCamera != null && mThingSmartCamera.isConnecting();
    }

    /** Whether the camera's P2P session could be made (the device is known). */
    public boolean isInitCamera() {
        return mThingSmartCamera != null;
    }

    /** No camera here asks for the voice changer to be hidden. */
    public boolean isSupportHideVoiceChange() {
        return false;
    }

    /** The P2P session's state changed; observers get it under DEV_SESSION_CHANGE. */
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
        L.i(TAG, "onSessionStatusChanged " + sessionId + " " + sessionStatus);
        sendLiveData(MQTTEventKey.DEV_SESSION_CHANGE, sessionStatus);
    }
}
