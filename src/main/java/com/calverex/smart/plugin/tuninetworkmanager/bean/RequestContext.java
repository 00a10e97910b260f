package com.calverex.smart.plugin.tuninetworkmanager.bean;

public class RequestContext {
    public String taskId;
}
