package com.calverex.smart.plugin.tuniutilsmanager.bean;

public class CompressImageBean {
    public String filePath;
    public int quality = 100;
    /** Largest file size in bytes; 0 keeps the quality as given. */
    public int maxSize;
    public int width = 1080;
    public int height = 1920;
}
