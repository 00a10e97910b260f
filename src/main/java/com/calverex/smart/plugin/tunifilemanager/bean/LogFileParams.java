package com.calverex.smart.plugin.tunifilemanager.bean;

public class LogFileParams {
    public String resId;
    public String data;
    public boolean append;
}
