package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** One picked image in the temp folder. */
public class TempFileCB {
    public String path;
    public long size;
}
