package com.calverex.smart.plugin.tuniphonemanager.bean;

public class UpdateVolumeParams {
    public String mode;
    public Double value;
}
