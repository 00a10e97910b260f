package com.calverex.smart.ipc.recognition.bean;

/** One sighting of a person: the record's id, when it was taken (ms) and its picture. */
public class FaceRecordAllBean {
    private String id;
    private long time;
    private String picUrl;
    private String encryption;
    private transient boolean select;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public String getEncryption() { return encryption; }
    public void setEncryption(String encryption) { this.encryption = encryption; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
