package com.calverex.device.base.info.interactor.repository;

import java.io.File;

/** Where a device's own icon is stored. */
public interface DeviceInfoRepository {
    void uploadDeviceImg(String devId, String devName, File file, UploadDeviceImgCallback callback);

    interface UploadDeviceImgCallback {
        void onUploadSuccess(String url);

        void onUploadFailure();
    }
}
