package com.calverex.smart.plugin.tuniscenemanager.bean;

public class OpenDeviceExecutionAndAnutomationParams {
    public String deviceId;
}
