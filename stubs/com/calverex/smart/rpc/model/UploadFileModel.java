// Stand-in for the IoT cloud SDK's file upload model: the cloud's file storage is a folder of this
// machine (the app's files/cloud-storage/<bizType>/); the cloud key names the stored file.
package com.calverex.smart.rpc.model;

import android.content.Context;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class UploadFileModel {
    private final Context context;

    /** The stored file's key in the cloud's storage. */
    public static class FileUploadData {
        public String cloudKey;
    }

    public UploadFileModel(Context context) {
        this.context = context;
    }

    public void upload(String devId, String groupId, String fileName, File file, String type, String bizType,
                       Business.ResultListener<FileUploadData> listener) {
        BusinessResponse response = new BusinessResponse();
        response.setApiName("upload");
        try {
            File dir = new File(new File(context.getFilesDir(), "cloud-storage"), bizType);
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot make " + dir);
            Files.copy(file.toPath(), new File(dir, fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
            FileUploadData data = new FileUploadData();
            data.cloudKey = "/" + bizType + "/" + fileName;
            response.setSuccess(true);
            response.setResult(data.cloudKey);
            listener.onSuccess(response, data, "upload");
        } catch (IOException | RuntimeException e) {
            response.setSuccess(false);
            response.setErrorCode("UPLOAD_FAILED");
            response.setErrorMsg(e.getMessage());
            listener.onFailure(response, null, "upload");
        }
    }

    /** A file of no device or group (a page's picture or video). */
    public void upload(String fileName, File file, String type, String bizType,
                       Business.ResultListener<FileUploadData> listener) {
        upload(null, null, fileName, file, type, bizType, listener);
    }

    public void onDestroy() {
    }
}
