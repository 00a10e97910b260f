package com.calverex.smart.plugin.tuniphonemanager.bean;

public class DeviceInfoResponse {
    public String brand;
    public String model;
    public String system;
    public String platform;
}
