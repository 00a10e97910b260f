/*
 * Operator for the sd_storge data point, reported under SDCARD with the REQUEST_STORAGE
 * sub-action. On success it turns the current value, three '|'-separated parts, into a
 * CameraSDInfoBean with total, video and free space plus a status, and sends that bean instead of
 * the raw value. A malformed value becomes failure 11011.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public class DpSDStorage extends BaseDpOperator {

    public static final String CODE = "sd_storge";

    public static final String ID = "109";

    public DpSDStorage(CameraDeviceBean cameraDeviceBean) {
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
        return CameraNotifyModel.ACTION.SDCARD;
    }

    @Override
    public CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        return CameraNotifyModel.SUB_ACTION.REQUEST_STORAGE;
    }

    @Override
    public void notifySuccess(int transationId) {
        parseSdcardStorage(transationId, String.valueOf(getCurValue()));
    }

    private void parseSdcardStorage(int transationId, String sdStorageInfo) {
        // split takes a regex, so the pipe is escaped; "100|20|80" gives three parts, while a null
        // value becomes "null" and "100|20|" drops its trailing empty part, so both fail the
        // length check.
        String[] split = sdStorageInfo.split("\\|");
        if (split.length != 3) {
            notifyFail("11011", "parse data error.", transationId);
            return;
        }
        CameraSDInfoBean cameraSDInfoBean = new CameraSDInfoBean();
        cameraSDInfoBean.setTotalSpace(split[0]);
        cameraSDInfoBean.setVideoSpace(split[1]);
        cameraSDInfoBean.setFreeSpace(split[2]);
        // The cast requires the SDK's cached value for this device and schema id to be a String or
        // null.
        String status = (String) ThingIPCSdk.getHomeProxy().getDataInstance().getDp(getDevId(), getID());
        cameraSDInfoBean.setStatus(status);
        CameraEventSender.sendSuccessEvent(getDevId(), getNotifyAction(), getNotifySubAction(), cameraSDInfoBean, transationId);
    }
}
