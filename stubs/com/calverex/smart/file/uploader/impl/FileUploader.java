// Stand-in for the IoT cloud SDK's file uploader: the cloud's file storage is a folder of this
// machine (the app's files/cloud-storage/<bizType>/, as rpc.model.UploadFileModel); the address
// handed back names the stored file.
package com.calverex.smart.file.uploader.impl;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.file.uploader.bean.FileUploadResult;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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
        try {
            File dir = new File(new File(MicroContext.getApplication().getFilesDir(), "cloud-storage"), bizType);
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot make " + dir);
            String name = System.currentTimeMillis() + "_" + file.getName();
            Files.copy(file.toPath(), new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            callback.onSuccess(new FileUploadResult("/" + bizType + "/" + name));
        } catch (IOException | RuntimeException e) {
            callback.onError("UPLOAD_FAILED", e.getMessage());
        }
    }
}
