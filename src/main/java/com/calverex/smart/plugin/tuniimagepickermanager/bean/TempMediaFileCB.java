package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** One picked image or video in the temp folder (a video with its thumbnail and seconds). */
public class TempMediaFileCB {
    public String tempFilePath;
    public long size;
    public long duration;
    public String thumbTempFilePath;
    public String fileType;
}
