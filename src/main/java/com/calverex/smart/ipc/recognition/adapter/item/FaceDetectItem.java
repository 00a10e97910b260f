package com.calverex.smart.ipc.recognition.adapter.item;

import java.io.Serializable;

/** A person the camera recognises (or a stranger it saw): the cloud's face entry, and its selection in the face grid. */
public class FaceDetectItem implements Serializable {
    private String id;
    private String name;
    private String faceUrl;
    private String encryption;
    private transient boolean select;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getFaceUrl() { return faceUrl; }
    public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }
    public String getEncryption() { return encryption; }
    public void setEncryption(String encryption) { this.encryption = encryption; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
