package com.calverex.smart.plugin.tunifilemanager.bean;

public class AccessFileParams {
    public String path;
}
