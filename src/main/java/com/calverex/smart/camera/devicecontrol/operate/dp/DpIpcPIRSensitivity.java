package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * The camera's "ipc_pir_sensitivity" data point.
 */
public class DpIpcPIRSensitivity extends BaseDpOperator {

    public static final String CODE = "ipc_pir_sensitivity";

    public static final String ID = "144";

    public DpIpcPIRSensitivity(CameraDeviceBean cameraDeviceBean) {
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
        return CameraNotifyModel.ACTION.IPC_PIR_SENSITIVITY;
    }
}
