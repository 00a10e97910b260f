package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * The camera's "cry_detection_switch" data point.
 */
public class DpCrySoundSwitch extends BaseDpOperator {

    public static final String CODE = "cry_detection_switch";

    public static final String ID = "122";

    public DpCrySoundSwitch(CameraDeviceBean cameraDeviceBean) {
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
        return CameraNotifyModel.ACTION.CRY_SOUND;
    }
}
