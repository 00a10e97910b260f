package com.calverex.smart.plugin.tunimeshmanager.bean;

public class NodeParams {
    public String nodeId;
    public String deviceId;
}
