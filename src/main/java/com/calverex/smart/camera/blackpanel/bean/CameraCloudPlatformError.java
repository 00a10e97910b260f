package com.calverex.smart.camera.blackpanel.bean;

/**
 * The camera's answer to a collection-point request ("memory_point_set" data point), read from
 * its JSON: the request type and its error.
 */
public class CameraCloudPlatformError {
    private String type;
    private String error;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
