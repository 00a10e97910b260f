package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

public class SpeechDisplayType {
    public int type;
}
