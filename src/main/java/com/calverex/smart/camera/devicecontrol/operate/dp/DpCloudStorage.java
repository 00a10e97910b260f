package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * The camera's "cloud_recordings" data point.
 */
public class DpCloudStorage extends BaseDpOperator {

    public static final String CODE = "cloud_recordings";

    public static final String ID = "121";

    public DpCloudStorage(CameraDeviceBean cameraDeviceBean) {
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
        return CameraNotifyModel.ACTION.CLOUD_STORAGE;
    }
}
