package com.calverex.smart.plugin.tunihomedevicelistmanager.bean;

public class OnGroupAddBody {
    public String groupId;
}
