package com.calverex.smart.plugin.tunihomedevicelistmanager.bean;

public class OnShareListChangeBody {
    public boolean change;
}
