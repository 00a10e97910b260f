package com.calverex.smart.plugin.tunihomedatamanager.bean;

public class GetDeviceRoomInfoResponse {
    public long roomId;
    public String name;
}
