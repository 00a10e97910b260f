package com.calverex.smart.plugin.tuniwidgetmanager.bean;

public class MiniWidgetRemoveBean {
    public int mode;
}
