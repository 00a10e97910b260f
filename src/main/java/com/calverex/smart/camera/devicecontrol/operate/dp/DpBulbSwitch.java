package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * The camera's "floodlight_switch" data point.
 */
public class DpBulbSwitch extends BaseDpOperator {

    public static final String CODE = "floodlight_switch";

    public static final String ID = "116";

    public DpBulbSwitch(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public String getDpCode() {
        return CODE;
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    public CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.BULB;
    }
}
