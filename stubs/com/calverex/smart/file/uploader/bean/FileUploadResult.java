// Stand-in for the IoT cloud SDK's file uploader: the stored file's address in the cloud.
package com.calverex.smart.file.uploader.bean;

public class FileUploadResult {
    private final String bizUrl;

    public FileUploadResult(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public String getBizUrl() {
        return bizUrl;
    }
}
