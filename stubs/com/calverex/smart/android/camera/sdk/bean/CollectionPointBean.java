// Stand-in for the camera SDK's bean of a PTZ preset ("collection") point.
package com.calverex.smart.android.camera.sdk.bean;

public class CollectionPointBean {
    private long id;
    private String mpId;
    private String name;
    private String pic;
    private String devId;
    private Object encryption;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getMpId() { return mpId; }
    public void setMpId(String mpId) { this.mpId = mpId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public Object getEncryption() { return encryption; }
    public void setEncryption(Object encryption) { this.encryption = encryption; }
}
