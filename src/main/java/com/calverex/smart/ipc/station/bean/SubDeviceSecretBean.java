package com.calverex.smart.ipc.station.bean;

/** A sub-camera's storage key ("thing.m.ipc.storage.secret.get.list"). */
public class SubDeviceSecretBean {
    private String deviceId;
    private String secretKey;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
