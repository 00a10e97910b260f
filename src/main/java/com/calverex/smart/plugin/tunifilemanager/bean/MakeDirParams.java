package com.calverex.smart.plugin.tunifilemanager.bean;

public class MakeDirParams {
    public String dirPath;
    public boolean recursive;
}
