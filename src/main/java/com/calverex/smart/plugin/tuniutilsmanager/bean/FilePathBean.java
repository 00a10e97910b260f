package com.calverex.smart.plugin.tuniutilsmanager.bean;

public class FilePathBean {
    public String filePath;

    public FilePathBean(String filePath) {
        this.filePath = filePath;
    }
}
