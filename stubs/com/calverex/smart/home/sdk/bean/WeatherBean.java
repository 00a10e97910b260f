// Stand-in for the IoT cloud SDK: home weather sketch.
package com.calverex.smart.home.sdk.bean;

public class WeatherBean {
    public String condition;
    public String temp;
    public String iconUrl;
    public String inIconUrl;
    public String conditionCode;
    public String mark;

    public String getCondition() { return condition; }
    public void setCondition(String v) { this.condition = v; }
    public String getTemp() { return temp; }
    public void setTemp(String v) { this.temp = v; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String v) { this.iconUrl = v; }
    public String getInIconUrl() { return inIconUrl; }
    public void setInIconUrl(String v) { this.inIconUrl = v; }
    public String getMark() { return mark; }
    public void setMark(String v) { this.mark = v; }
    public String getConditionCode() { return conditionCode; }
    public void setConditionCode(String v) { this.conditionCode = v; }
}
