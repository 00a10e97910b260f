package com.calverex.smart.plugin.tunifilemanager.bean;

public class FileReadFileReqBean {
    public String filePath;
    public String encoding;
    public Integer position;
    public Integer length;
}
