package com.calverex.smart.plugin.tunifilemanager.bean;

public class FileStats {
    public String path;
    public int mode;
    public long size;
    public long lastAccessedTime;
    public long lastModifiedTime;
    public boolean isDirectory;
    public boolean isFile;
}
