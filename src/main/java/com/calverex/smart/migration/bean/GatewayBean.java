package com.calverex.smart.migration.bean;

/** A gateway that sub-devices can move to, with the migration code the cloud gave it. */
public class GatewayBean {
    public String devId;
    public String name;
    public String iconUrl;
    public boolean online;
    public String devCode;
    public boolean selected;
}
