// Stand-in for the camera SDK's cloud storage status bean: the status code of a camera's cloud
// storage service, as the cloud answers it, and the key its stored pictures are encrypted with
// (none here: the pictures are kept plain).
package com.calverex.smart.android.camera.sdk.bean;

public class CloudStatusBean {
    private int status;
    private String key;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
