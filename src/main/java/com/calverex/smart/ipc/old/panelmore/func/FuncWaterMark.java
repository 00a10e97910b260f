package com.calverex.smart.ipc.old.panelmore.func;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * Time watermark switch row, backed by the camera's "basic_osd" data point.
 */
public class FuncWaterMark extends DpSwitchFunc {

    public FuncWaterMark(IThingMqttCameraDeviceManager thingCamera) {
        super(thingCamera, "basic_osd");
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.WATERMARK.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_osd_watermark;
    }
}
