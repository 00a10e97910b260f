package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** cropImage's parameters: the image, the output size and its format (1: PNG, else JPEG). */
public class CropImageBean {
    public String path;
    public int width;
    public int height;
    public int type;
}
