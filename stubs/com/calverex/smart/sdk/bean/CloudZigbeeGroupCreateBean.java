// Stand-in for the IoT cloud SDK: the cloud's answer to a ZigBee group creation (group id and local id).
package com.calverex.smart.sdk.bean;

public class CloudZigbeeGroupCreateBean implements java.io.Serializable {
    private long groupId;
    private String localId;

    public long getGroupId() { return groupId; }
    public void setGroupId(long v) { this.groupId = v; }
    public String getLocalId() { return localId; }
    public void setLocalId(String v) { this.localId = v; }
}
