package com.calverex.smart.plugin.tunirecordingmanager.bean;

import java.util.List;

public class AudioRecordBufferBean {
    public List<Integer> buffer;
}
