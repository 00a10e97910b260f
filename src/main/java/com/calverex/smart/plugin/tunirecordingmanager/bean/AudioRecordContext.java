package com.calverex.smart.plugin.tunirecordingmanager.bean;

public class AudioRecordContext {
    public String contextId;
}
