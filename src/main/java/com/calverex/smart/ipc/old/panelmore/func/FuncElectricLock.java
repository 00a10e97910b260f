package com.calverex.smart.ipc.old.panelmore.func;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * Battery lock switch row, backed by the camera's "wireless_power_lock" data point.
 */
public class FuncElectricLock extends DpSwitchFunc {

    public FuncElectricLock(IThingMqttCameraDeviceManager thingCamera) {
        super(thingCamera, "wireless_power_lock");
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.ELECTRIC_LOCK.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_lock;
    }
}
