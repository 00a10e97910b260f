package com.calverex.smart.plugin.tunideviceactivationmanager.bean;

public class Gateway {
    public String gwId;
}
