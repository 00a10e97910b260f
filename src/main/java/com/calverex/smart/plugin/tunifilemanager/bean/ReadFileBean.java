package com.calverex.smart.plugin.tunifilemanager.bean;

public class ReadFileBean {
    public String data;
}
