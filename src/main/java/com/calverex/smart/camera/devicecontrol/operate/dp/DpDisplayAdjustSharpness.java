package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * The camera's "image_sharpness" data point.
 */
public class DpDisplayAdjustSharpness extends BaseDpOperator {

    public static final String CODE = "image_sharpness";

    public static final String ID = "127";

    public DpDisplayAdjustSharpness(CameraDeviceBean cameraDeviceBean) {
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
        return CameraNotifyModel.ACTION.DISPLAY_SHARPNESS;
    }
}
