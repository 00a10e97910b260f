package com.calverex.smart.plugin.tuniphonemanager.bean;

public class AppAuthorizeSettingRes {
    public String albumAuthorized;
    public String bluetoothAuthorized;
    public String cameraAuthorized;
    public String locationAuthorized;
    public String microphoneAuthorized;
    public String notificationAuthorized;
}
