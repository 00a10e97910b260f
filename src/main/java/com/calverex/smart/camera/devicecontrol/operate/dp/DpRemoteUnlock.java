package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * The camera's "ipc_remote_unlock" data point.
 */
public class DpRemoteUnlock extends BaseDpOperator {

    public static final String CODE = "ipc_remote_unlock";

    public static final String ID = "164";

    public DpRemoteUnlock(CameraDeviceBean cameraDeviceBean) {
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
        return CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK;
    }
}
