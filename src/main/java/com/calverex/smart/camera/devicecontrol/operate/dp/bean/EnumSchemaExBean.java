package com.calverex.smart.camera.devicecontrol.operate.dp.bean;

import java.util.List;

/**
 * The property of an enum data point, read from its schema.
 */
public class EnumSchemaExBean {
    private String type;
    private List<String> range;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getRange() {
        return range;
    }

    public void setRange(List<String> range) {
        this.range = range;
    }
}
