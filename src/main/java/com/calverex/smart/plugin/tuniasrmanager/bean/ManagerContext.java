package com.calverex.smart.plugin.tuniasrmanager.bean;

public class ManagerContext {
    public Integer managerId;
    public String homeId;
    public int sampleRate;
    public int channels;
    public String codec;
    public String options;
}
