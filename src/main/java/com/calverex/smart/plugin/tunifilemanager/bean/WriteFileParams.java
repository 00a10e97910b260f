package com.calverex.smart.plugin.tunifilemanager.bean;

public class WriteFileParams {
    public String filePath;
    public String data;
    public String encoding;
}
