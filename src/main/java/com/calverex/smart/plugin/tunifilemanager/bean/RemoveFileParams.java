package com.calverex.smart.plugin.tunifilemanager.bean;

public class RemoveFileParams {
    public String filePath;
}
