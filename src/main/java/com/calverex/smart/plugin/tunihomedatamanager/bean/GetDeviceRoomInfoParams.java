package com.calverex.smart.plugin.tunihomedatamanager.bean;

public class GetDeviceRoomInfoParams {
    public String deviceId;
}
