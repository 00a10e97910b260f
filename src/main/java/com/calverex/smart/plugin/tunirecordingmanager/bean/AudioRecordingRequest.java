package com.calverex.smart.plugin.tunirecordingmanager.bean;

public class AudioRecordingRequest {
    public String contextId;
    public Double period = 100d;
}
