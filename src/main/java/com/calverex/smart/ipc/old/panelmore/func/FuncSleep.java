package com.calverex.smart.ipc.old.panelmore.func;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * Sleep (privacy) switch row, backed by the camera's "basic_private" data point.
 */
public class FuncSleep extends DpSwitchFunc {

    public FuncSleep(IThingMqttCameraDeviceManager thingCamera) {
        super(thingCamera, "basic_private");
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.SLEEP.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_hibernate;
    }
}
