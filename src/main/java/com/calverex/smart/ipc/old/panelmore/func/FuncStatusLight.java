package com.calverex.smart.ipc.old.panelmore.func;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * Status light switch row, backed by the camera's "basic_indicator" data point.
 */
public class FuncStatusLight extends DpSwitchFunc {

    public FuncStatusLight(IThingMqttCameraDeviceManager thingCamera) {
        super(thingCamera, "basic_indicator");
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.INDICATOR_LIGHT.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_status_indicator;
    }
}
