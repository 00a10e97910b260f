// Stand-in for the IoT cloud SDK's file uploader: hands the file on to rpc.model.UploadFileModel,
// which stores it in the cloud's file storage on this machine (files/cloud-storage/<bizType>/);
// the address handed back names the stored file.
package com.calverex.smart.file.uploader.impl;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.file.uploader.bean.FileUploadResult;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.rpc.model.UploadFileModel;

import java.io.File;

public class FileUploader {
    private final String bizType;
    private final File file;

    public FileUploader(String bizType, File file, float imageDelayTime, int imagePollMaxCount) {
        this.bizType = bizType;
        this.file = file;
    }

    public String getContentType() {
        return "application/octet-stream";
    }

    public void upload(IThingResultCallback<FileUploadResult> callback) {
        String name = System.currentTimeMillis() + "_" + file.getName();
        new UploadFileModel(MicroContext.getApplication()).upload(null, null, name, file, getContentType(), bizType,
                new Business.ResultListener<UploadFileModel.FileUploadData>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, UploadFileModel.FileUploadData bizResult, String apiName) {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, UploadFileModel.FileUploadData bizResult, String apiName) {
                        callback.onSuccess(new FileUploadResult(bizResult.cloudKey));
                    }
                });
    }
}
