package com.calverex.smart.plugin.tunifilemanager.bean;

public class FileInfoRes {
    public long size;
    public String digest;
}
