package com.calverex.smart.ipc.old.panelmore.func;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * Wide dynamic range switch row, backed by the camera's "basic_wdr" data point.
 */
public class FuncWDR extends DpSwitchFunc {

    public FuncWDR(IThingMqttCameraDeviceManager thingCamera) {
        super(thingCamera, "basic_wdr");
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.WDR.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_wdr;
    }
}
