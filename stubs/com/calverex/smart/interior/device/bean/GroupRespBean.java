// Stand-in for the IoT cloud SDK: the cloud's answer to a group creation.
package com.calverex.smart.interior.device.bean;

public class GroupRespBean implements java.io.Serializable {
    private long id;
    private String name;

    public long getId() { return id; }
    public void setId(long v) { this.id = v; }
    public String getName() { return name; }
    public void setName(String v) { this.name = v; }
}
