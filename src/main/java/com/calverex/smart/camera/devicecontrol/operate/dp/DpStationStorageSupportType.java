package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * The camera's "station_storage_type" data point.
 */
public class DpStationStorageSupportType extends BaseDpOperator {

    public static final String CODE = "station_storage_type";

    public static final String ID = "188";

    public DpStationStorageSupportType(CameraDeviceBean cameraDeviceBean) {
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
        return CameraNotifyModel.ACTION.STATION_STORAGE_SUPPORT_TYPE;
    }
}
