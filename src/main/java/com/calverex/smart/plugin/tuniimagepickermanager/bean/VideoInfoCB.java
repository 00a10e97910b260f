package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** getVideoInfo's answer (duration in seconds, size in bytes). */
public class VideoInfoCB {
    public int width;
    public int height;
    public double duration;
    public long size;
    public int bitrate;
    public String orientation;
    public String type;
}
