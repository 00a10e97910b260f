// Stand-in for the camera SDK's resolution bean: the value of a camera's custom-resolution data
// point, whose message is "width*height".
package com.calverex.smart.android.camera.sdk.bean;

public class SupportResolution {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
