package com.calverex.smart.plugin.tuniphonescreenmanager.bean;

public class SetKeepScreenOnParam {
    public boolean keepScreenOn;
}
