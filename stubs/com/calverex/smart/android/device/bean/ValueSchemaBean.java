// Stand-in for the IoT cloud SDK: numeric data-point property.
package com.calverex.smart.android.device.bean;

public class ValueSchemaBean {
    public String type;
    public int min;
    public int max;
    public int step;
    public int scale;
    public String unit;

    public String getType() { return type; }
    public void setType(String v) { this.type = v; }
    public int getMin() { return min; }
    public void setMin(int v) { this.min = v; }
    public int getMax() { return max; }
    public void setMax(int v) { this.max = v; }
    public int getStep() { return step; }
    public void setStep(int v) { this.step = v; }
    public int getScale() { return scale; }
    public void setScale(int v) { this.scale = v; }
    public String getUnit() { return unit; }
    public void setUnit(String v) { this.unit = v; }
}
