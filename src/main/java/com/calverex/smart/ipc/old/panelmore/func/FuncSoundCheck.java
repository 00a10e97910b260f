package com.calverex.smart.ipc.old.panelmore.func;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.ui.old.R;

/**
 * Sound detection row, shown for cameras that detect sound: a tap sends the message that opens
 * the sound detection setting.
 */
public class FuncSoundCheck extends DevFunc {
    private final IThingMqttCameraDeviceManager mThingCamera;

    public FuncSoundCheck(int nMsgClick, IThingMqttCameraDeviceManager thingCamera) {
        super(nMsgClick);
        mThingCamera = thingCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sound_detect_settings;
    }

    @Override
    public boolean isSupport() {
        return mThingCamera.querySupportByDPCode("decibel_switch");
    }
}
