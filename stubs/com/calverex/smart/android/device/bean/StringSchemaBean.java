// Stand-in for the IoT cloud SDK: string data-point property.
package com.calverex.smart.android.device.bean;

public class StringSchemaBean {
    public String type;
    public int maxlen;

    public String getType() { return type; }
    public void setType(String v) { this.type = v; }
    public int getMaxlen() { return maxlen; }
    public void setMaxlen(int v) { this.maxlen = v; }
}
