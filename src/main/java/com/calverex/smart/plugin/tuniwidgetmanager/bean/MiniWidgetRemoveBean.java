package com.calverex.smart.plugin.tuniwidgetmanager.bean;

public class MiniWidgetRemoveBean {
    public Mode mode;

    public enum Mode {
        ONCE,
        FOREVER
    }
}
