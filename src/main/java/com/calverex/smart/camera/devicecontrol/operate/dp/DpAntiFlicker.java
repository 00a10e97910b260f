package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.EnumDpOperator;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * The camera's "basic_anti_flicker" data point.
 */
public class DpAntiFlicker extends EnumDpOperator {

    public static final String CODE = "basic_anti_flicker";

    public static final String ID = "113";

    public DpAntiFlicker(CameraDeviceBean cameraDeviceBean) {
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
        return CameraNotifyModel.ACTION.ANTI_FLICKER;
    }
}
