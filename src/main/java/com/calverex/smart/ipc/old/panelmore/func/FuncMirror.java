package com.calverex.smart.ipc.old.panelmore.func;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * Picture flip switch row, backed by the camera's "basic_flip" data point.
 */
public class FuncMirror extends DpSwitchFunc {

    public FuncMirror(IThingMqttCameraDeviceManager thingCamera) {
        super(thingCamera, "basic_flip");
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.FRAME_DIRECTION.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_picture_flip;
    }
}
