package com.calverex.device.base.info.interactor.repository;

import com.calverex.smart.sdk.api.IThingDataCallback;

import java.io.File;

/** Changes a device's icon: an uploaded picture, one of the product's icons, or back to the default. */
public interface ModifyDevInfoInteractor {
    void modifyDeviceImg(String devId, String devName, File file, ModifyDeviceImgCallback callback);

    void modifyDeviceImgForDefaultIcon(String devId, String devName, String icon, ModifyDeviceImgCallback callback);

    void resetDefaultIcon(String devId, IThingDataCallback<String> callback);

    void isDefaultIcon(String devId, IThingDataCallback<Boolean> callback);

    interface ModifyDeviceImgCallback {
        void onModifyDeviceImgSuccess(String url);

        void onModifyDeviceImgFailure();
    }
}
