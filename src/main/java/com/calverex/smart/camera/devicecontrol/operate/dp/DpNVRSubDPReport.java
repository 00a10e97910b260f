package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * The camera's "sub_dp_report" data point.
 */
public class DpNVRSubDPReport extends BaseDpOperator {

    public static final String CODE = "sub_dp_report";

    public static final String ID = "155";

    public DpNVRSubDPReport(CameraDeviceBean cameraDeviceBean) {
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
        return CameraNotifyModel.ACTION.NVR_SUB_DP_REPORT;
    }
}
