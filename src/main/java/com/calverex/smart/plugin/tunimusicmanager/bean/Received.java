package com.calverex.smart.plugin.tunimusicmanager.bean;

public class Received {
    public Integer managerId;
    public String body;
}
