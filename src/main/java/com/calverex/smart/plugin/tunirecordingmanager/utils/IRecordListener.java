package com.calverex.smart.plugin.tunirecordingmanager.utils;

public interface IRecordListener {
    void onRecording(short[] data);
}
