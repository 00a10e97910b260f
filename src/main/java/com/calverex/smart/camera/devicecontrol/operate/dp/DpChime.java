package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.EnumDpOperator;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * The camera's "chime_ring_tune" data point.
 */
public class DpChime extends EnumDpOperator {

    public static final String CODE = "chime_ring_tune";

    public static final String ID = "119";

    public DpChime(CameraDeviceBean cameraDeviceBean) {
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
        return CameraNotifyModel.ACTION.CHIME_SIGNAL;
    }
}
