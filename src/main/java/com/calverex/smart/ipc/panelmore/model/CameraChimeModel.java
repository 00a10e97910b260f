package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;

/** The doorbell's chime and ring data points; any change of the doorbell's points posts MSG_UPDATE. */
public class CameraChimeModel extends BasePanelMoreModel {
    public static final int MSG_UPDATE = 1203;

    public CameraChimeModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    public IThingMqttCameraDeviceManager getCamera() {
        return mMQTTCamera;
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        mHandler.sendEmptyMessage(MSG_UPDATE);
    }
}
