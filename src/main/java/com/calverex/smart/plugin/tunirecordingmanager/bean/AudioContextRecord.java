package com.calverex.smart.plugin.tunirecordingmanager.bean;

import android.media.MediaRecorder;

/**
 * The recorder of one recording context and the file it writes.
 */
public class AudioContextRecord {
    public String contextId;
    public MediaRecorder recorder;
    public String filePath;

    public AudioContextRecord(String contextId, MediaRecorder recorder, String filePath) {
        this.contextId = contextId;
        this.recorder = recorder;
        this.filePath = filePath;
    }
}
