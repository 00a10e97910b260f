/*
 * Operator for the storage_capacity data point, reported under STATION_SD_STORAGE with the
 * inherited SET_STATUS sub-action. A successful result is parsed into a CameraSDInfoBean from
 * three '|'-separated parts, and a status is read from the SDK cache. That bean is sent in place
 * of the raw value, and any other part count sends failure 11011.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public class DpStationSDStorage extends BaseDpOperator {

    public static final String CODE = "storage_capacity";

    public static final String ID = "103";

    public DpStationSDStorage(CameraDeviceBean cameraDeviceBean) {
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
        return CameraNotifyModel.ACTION.STATION_SD_STORAGE;
    }

    @Override
    public void notifySuccess(int transationId) {
        parseSdcardStorage(String.valueOf(getCurValue()), transationId);
    }

    private void parseSdcardStorage(String value, int transationId) {
        // Exactly three parts are needed: "64|10|54" passes, but "64|10|" yields only two because
        // split drops trailing empty strings, and it fails.
        String[] split = value.split("\\|");
        if (split.length != 3) {
            notifyFail("11011", "parse data error.", transationId);
            return;
        }
        CameraSDInfoBean cameraSDInfoBean = new CameraSDInfoBean();
        cameraSDInfoBean.setTotalSpace(split[0]);
        cameraSDInfoBean.setVideoSpace(split[1]);
        cameraSDInfoBean.setFreeSpace(split[2]);
        String status = (String) ThingIPCSdk.getHomeProxy().getDataInstance().getDp(getDevId(), getID());
        cameraSDInfoBean.setStatus(status);
        CameraEventSender.sendSuccessEvent(getDevId(), getNotifyAction(), getNotifySubAction(), cameraSDInfoBean, transationId);
    }
}
