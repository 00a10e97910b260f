package com.calverex.smart.plugin.tunihomedatamanager.bean;

public class GroupRoomInfoParams {
    public String groupId;
}
