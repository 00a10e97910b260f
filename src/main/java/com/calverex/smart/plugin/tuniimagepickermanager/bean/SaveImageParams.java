package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** saveImageToPhotosAlbum's parameter: the image file. */
public class SaveImageParams {
    public String filePath;
}
