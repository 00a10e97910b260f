package com.calverex.smart.ipc.recognition.adapter.item;

/** A page of the add-face pager: a stranger's face and scene pictures, when and where it was seen. */
public class FaceViewPagerItem {
    private final String scenePath;
    private final String facePath;
    private final long createTime;
    private final String devName;
    private final String id;
    private final String encryption;

    public FaceViewPagerItem(String scenePath, String facePath, long createTime, String devName, String id, String encryption) {
        this.scenePath = scenePath;
        this.facePath = facePath;
        this.createTime = createTime;
        this.devName = devName;
        this.id = id;
        this.encryption = encryption;
    }

    public String getScenePath() { return scenePath; }
    public String getFacePath() { return facePath; }
    public long getCreateTime() { return createTime; }
    public String getDevName() { return devName; }
    public String getId() { return id; }
    public String getEncryption() { return encryption; }
}
