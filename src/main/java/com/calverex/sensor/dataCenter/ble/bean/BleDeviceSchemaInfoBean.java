package com.calverex.sensor.dataCenter.ble.bean;

/**
 * One data point of a device's schema: its code and its value property (scale).
 */
public class BleDeviceSchemaInfoBean {
    private String code;
    private PropertyBean property;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public PropertyBean getProperty() {
        return property;
    }

    public void setProperty(PropertyBean property) {
        this.property = property;
    }

    public static class PropertyBean {
        private Integer scale;

        public Integer getScale() {
            return scale;
        }

        public void setScale(Integer scale) {
            this.scale = scale;
        }
    }
}
