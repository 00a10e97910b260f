package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** getImageInfo's answer. */
public class ImageInfoCB {
    public int width;
    public int height;
    public String path;
    public String orientation;
    public String type;
}
