package com.calverex.smart.ipc.old.panelmore.func;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.ui.old.R;

/**
 * Chime row, shown for doorbells with a chime: a tap sends the message that opens the chime
 * setting.
 */
public class FuncChime extends DevFunc {
    private final IThingMqttCameraDeviceManager mThingCamera;

    public FuncChime(int nMsgClick, IThingMqttCameraDeviceManager thingCamera) {
        super(nMsgClick);
        mThingCamera = thingCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_panel_setting_chime;
    }

    @Override
    public boolean isSupport() {
        return mThingCamera.isSupportChime();
    }
}
