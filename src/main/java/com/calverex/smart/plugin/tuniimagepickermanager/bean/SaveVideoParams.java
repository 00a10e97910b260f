package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** saveVideoToPhotosAlbum's parameter: the video file. */
public class SaveVideoParams {
    public String filePath;
}
