// Stand-in for the IoT cloud SDK: the cloud's answer to a group creation.
package com.calverex.smart.interior.device.bean;

public class GroupRespBean implements java.io.Serializable {
    private long id;
    private String name;
    private String localId;
    private long resptime;

    public long getId() { return id; }
    public void setId(long v) { this.id = v; }
    public String getName() { return name; }
    public void setName(String v) { this.name = v; }
    public String getLocalId() { return localId; }
    public void setLocalId(String v) { this.localId = v; }
    public long getResptime() { return resptime; }
    public void setResptime(long v) { this.resptime = v; }
}
