package com.calverex.smart.plugin.tunirecordingmanager.bean;

public class AudioRecordResult {
    public String tempFilePath;
}
