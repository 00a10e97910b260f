package com.calverex.sensor.dataCenter.ble.bean;

/**
 * One stored record of the device: temperature and humidity as unscaled integers.
 */
public class BleSdkDataInfoBean {
    private Integer temValue;
    private Integer humValue;

    public Integer getTemValue() {
        return temValue;
    }

    public void setTemValue(Integer temValue) {
        this.temValue = temValue;
    }

    public Integer getHumValue() {
        return humValue;
    }

    public void setHumValue(Integer humValue) {
        this.humValue = humValue;
    }
}
