// Stand-in for the camera SDK's cloud storage status bean: the status code of a camera's cloud
// storage service, as the cloud answers it.
package com.calverex.smart.android.camera.sdk.bean;

public class CloudStatusBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
