package com.calverex.smart.plugin.tunihomedevicelistmanager.bean;

public class OnGroupRemovedBody {
    public String groupId;
}
