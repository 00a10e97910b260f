// Stand-in for the IoT cloud SDK: enum data-point property.
package com.calverex.smart.android.device.bean;

import java.util.ArrayList;
import java.util.List;

public class EnumSchemaBean {
    public String type;
    public List<String> range = new ArrayList<>();

    public String getType() { return type; }
    public void setType(String v) { this.type = v; }
    public List<String> getRange() { return range; }
    public void setRange(List<String> v) { this.range = v; }
}
