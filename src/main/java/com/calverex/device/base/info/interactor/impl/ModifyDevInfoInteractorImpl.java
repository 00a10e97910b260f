package com.calverex.device.base.info.interactor.impl;

import com.calverex.device.base.info.interactor.repository.DeviceInfoRepository;
import com.calverex.device.base.info.interactor.repository.ModifyDevInfoInteractor;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.io.File;

/** A device's icon through its repository (uploads) and the device edit manager (the cloud's icon calls). */
public class ModifyDevInfoInteractorImpl implements ModifyDevInfoInteractor {
    private final DeviceInfoRepository mRepository;

    public ModifyDevInfoInteractorImpl(DeviceInfoRepository repository) {
        this.mRepository = repository;
    }

    @Override
    public void modifyDeviceImg(String devId, String devName, File file, final ModifyDeviceImgCallback callback) {
        mRepository.uploadDeviceImg(devId, devName, file, new DeviceInfoRepository.UploadDeviceImgCallback() {
            @Override
            public void onUploadSuccess(String url) {
                callback.onModifyDeviceImgSuccess(url);
            }

            @Override
            public void onUploadFailure() {
                callback.onModifyDeviceImgFailure();
            }
        });
    }

    @Override
    public void modifyDeviceImgForDefaultIcon(String devId, String devName, String icon, final ModifyDeviceImgCallback callback) {
        DeviceBusinessDataManager.getInstance().getDeviceEditManager().uploadDeviceNameAndIcon(devId, devName, icon,
                new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse response, String result, String apiName) {
                        callback.onModifyDeviceImgFailure();
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, String result, String apiName) {
                        callback.onModifyDeviceImgSuccess(result);
                    }
                });
    }

    @Override
    public void resetDefaultIcon(String devId, final IThingDataCallback<String> callback) {
        DeviceBusinessDataManager.getInstance().getDeviceEditManager().resetDeviceIcon(devId,
                new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse response, String result, String apiName) {
                        callback.onError(response.getErrorCode(), response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, String result, String apiName) {
                        callback.onSuccess(result);
                    }
                });
    }

    @Override
    public void isDefaultIcon(String devId, final IThingDataCallback<Boolean> callback) {
        DeviceBusinessDataManager.getInstance().getDeviceEditManager().isDefaultIcon(devId,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                        callback.onError(response.getErrorCode(), response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                        callback.onSuccess(result);
                    }
                });
    }
}
