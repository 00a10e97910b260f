package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * The camera's "wireless_lowpower" data point.
 */
public class DpElectricLowPowerTip extends BaseDpOperator {

    public static final String CODE = "wireless_lowpower";

    public static final String ID = "135";

    public DpElectricLowPowerTip(CameraDeviceBean cameraDeviceBean) {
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
        return CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP;
    }
}
