package com.calverex.smart.plugin.tunirecordingmanager.bean;

public class AudioStart {
    public String contextId;
    public int duration = 60000;
    public int sampleRate = 8000;
    public int numberOfChannels = 2;
    public int encodeBitRate = 48000;
    public String format = "aac";
}
