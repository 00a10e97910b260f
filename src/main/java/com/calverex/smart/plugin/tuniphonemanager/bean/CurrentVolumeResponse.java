package com.calverex.smart.plugin.tuniphonemanager.bean;

public class CurrentVolumeResponse {
    public String mode;
    public Double value;
}
