/*
 * Lets a station choose which storage location is current and relays the device's answer to the
 * handler as message 9014. setStationStorageCurSet forwards the chosen location to the gateway
 * camera, and the answer arrives later as a CameraNotifyModel event on the main thread. An event
 * is handled only if its hash code equals this instance's identity hash, so replies for other
 * instances are ignored. Status 1 becomes arg1 0 and any other status becomes arg1 1, with the
 * event object passed through.
 */
package com.calverex.smart.ipc.station.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseStationModel;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.station.contract.CameraStationDeviceStorageSelectContract;
import com.calverex.stencil.utils.MessageUtil;

public class CameraStationStorageSelectModel extends BaseStationModel implements CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectModel {

    public CameraStationStorageSelectModel(Context context, String mDevId, SafeHandler mHandler) {
        super(context, mDevId, mHandler);
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    public boolean isSupportStationStorageCurSet() {
        // Returns false rather than failing when no gateway camera is bound.
        if (mMQTTGWCamera == null) {
            return false;
        }
        return mMQTTGWCamera.isSupportStationStorageCurSet();
    }

    @Override
    public void setStationStorageCurSet(int location) {
        if (mMQTTGWCamera == null) {
            // With no camera nothing is sent, so no 9014 reply will follow.
            return;
        }
        mMQTTGWCamera.setStationStorageCurSet(location);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel bean) {
        // Base handling runs for every event, whether or not it matches this instance.
        super.onEventMainThread(bean);
        if (bean.getHashCode() == System.identityHashCode(this)) {
            // Events for any other action are ignored here.
            if (bean.getAction() == CameraNotifyModel.ACTION.STATION_STORAGE_CUR_SET) {
                if (bean.getStatus() == 1) {
                    mHandler.sendMessage(MessageUtil.getMessage(9014, 0, bean.getObj()));
                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(9014, 1, bean.getObj()));
                }
            }
        }
    }
}
