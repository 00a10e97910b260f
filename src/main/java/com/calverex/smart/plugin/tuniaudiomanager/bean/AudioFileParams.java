package com.calverex.smart.plugin.tuniaudiomanager.bean;

public class AudioFileParams {
    public String path;
}
