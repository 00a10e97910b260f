package com.calverex.smart.plugin.tuniphonemanager.bean;

public class CurrentVolumeParams {
    public String mode;
}
