/*
 * Reads the station's storage settings from the gateway camera held by the base model and reports
 * them as handler message codes. getStorageInfo reports the storage type under 101 when it is an
 * Integer and reports failure under 102 otherwise. getCurStorage reports the current setting under
 * 103 on success and sends nothing otherwise. Both return with no message at all when there is no
 * camera or the feature is unsupported, so a caller must not wait on a reply in that case.
 */
package com.calverex.smart.ipc.station.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseStationModel;
import com.calverex.smart.ipc.station.contract.CameraStationStorageContract;

public class CameraStationStorageModel extends BaseStationModel implements CameraStationStorageContract.ICameraStationStorageModel {

    public static final int MSG_STATION_STORAGE_INFO_SUC = 101;

    public static final int MSG_STATION_STORAGE_INFO_FAIL = 102;

    public static final int MSG_STATION_STORAGE_CUR_SET = 103;

    public CameraStationStorageModel(Context context, String mDevId, SafeHandler mHandler) {
        super(context, mDevId, mHandler);
    }

    @Override
    public void getStorageInfo() {
        if (mMQTTGWCamera == null || !mMQTTGWCamera.isSupportStationStorageType()) {
            return;
        }
        Object object = mMQTTGWCamera.getStationStorageType();
        // Only an Integer counts as success; null or any other type takes the 102 failure path
        // with no payload.
        if (object instanceof Integer) {
            resultSuccess(MSG_STATION_STORAGE_INFO_SUC, object);
        } else {
            resultError(MSG_STATION_STORAGE_INFO_FAIL, null, null);
        }
    }

    @Override
    public void getCurStorage() {
        if (mMQTTGWCamera == null || !mMQTTGWCamera.isSupportStationStorageCurSet()) {
            return;
        }
        Object object = mMQTTGWCamera.getStationStorageCurSet();
        // Unlike getStorageInfo, a non-Integer result sends no message at all.
        if (object instanceof Integer) {
            resultSuccess(MSG_STATION_STORAGE_CUR_SET, object);
        }
    }

    @Override
    public String getDeviceName() {
        return super.getDeviceName();
    }

    @Override
    public boolean isInitCamera() {
        // Always false here, whatever the camera's state; isConnect does the same.
        return false;
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    public boolean inOnline() {
        return super.inOnline();
    }
}
