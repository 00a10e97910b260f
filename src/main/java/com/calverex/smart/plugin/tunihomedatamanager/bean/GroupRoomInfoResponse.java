package com.calverex.smart.plugin.tunihomedatamanager.bean;

public class GroupRoomInfoResponse {
    public long roomId;
    public String name;
}
