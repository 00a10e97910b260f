package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The Wi-Fi signal a camera reports through its "wifi_signal" data point, read from the plain
 * device bean.
 */
public class TransferWifiSignal extends BaseDpOperator {

    public static final String CODE = "wifi_signal";

    public static final String ID = "198";

    public TransferWifiSignal(DeviceBean deviceBean) {
        super(new CameraDeviceBean(deviceBean));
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
        return CameraNotifyModel.ACTION.WIFI_SIGNAL;
    }
}
