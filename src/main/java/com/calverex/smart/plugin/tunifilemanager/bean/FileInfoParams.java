package com.calverex.smart.plugin.tunifilemanager.bean;

public class FileInfoParams {
    public String filePath;
    public String digestAlgorithm;
}
