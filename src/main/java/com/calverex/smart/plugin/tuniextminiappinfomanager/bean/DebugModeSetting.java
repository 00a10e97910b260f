package com.calverex.smart.plugin.tuniextminiappinfomanager.bean;

public class DebugModeSetting {
    public boolean isEnable;
}
