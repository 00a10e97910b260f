package com.calverex.smart.ipc.recognition.bean;

/** A stranger's picture from the cloud: the face, the scene it was cut from, when and by which camera. */
public class FacePhoto {
    private String id;
    private String facePath;
    private String scenePath;
    private long createTime;
    private String devName;
    private String encryption;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getFacePath() { return facePath; }
    public void setFacePath(String facePath) { this.facePath = facePath; }
    public String getScenePath() { return scenePath; }
    public void setScenePath(String scenePath) { this.scenePath = scenePath; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public String getDevName() { return devName; }
    public void setDevName(String devName) { this.devName = devName; }
    public String getEncryption() { return encryption; }
    public void setEncryption(String encryption) { this.encryption = encryption; }
}
