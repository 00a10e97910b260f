package com.calverex.smart.plugin.tuniaudiomanager.bean;

public class AudioFileResponse {
    public int duration;
}
