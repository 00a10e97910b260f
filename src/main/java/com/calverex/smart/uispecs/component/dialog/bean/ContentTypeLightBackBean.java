package com.calverex.smart.uispecs.component.dialog.bean;

/**
 * What the light page of the bottom tab dialog hands back: the chosen colour (as HSV), its value
 * form, brightness and colour temperature.
 */
public class ContentTypeLightBackBean {
    private float[] pointHSV;
    private int[] valueHSV;
    private Integer brightness;
    private Integer temp;

    public float[] getPointHSV() { return pointHSV; }
    public void setPointHSV(float[] pointHSV) { this.pointHSV = pointHSV; }
    public int[] getValueHSV() { return valueHSV; }
    public void setValueHSV(int[] valueHSV) { this.valueHSV = valueHSV; }
    public Integer getBrightness() { return brightness; }
    public void setBrightness(Integer brightness) { this.brightness = brightness; }
    public Integer getTemp() { return temp; }
    public void setTemp(Integer temp) { this.temp = temp; }
}
