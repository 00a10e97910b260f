package com.calverex.smart.scene.model.device;

import java.io.Serializable;

/**
 * Local-scene ids on a Zigbee gateway: scene id, group id and the gateway id.
 */
public class StandardSceneInfo implements Serializable {

    private String sid;
    private String gid;
    private String gwId;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public StandardSceneInfo() {
    }

    /**
     * Reads the ids in the order an action stores them: sid, gid, gateway id.
     */
    public StandardSceneInfo(String[] info) {
        if (info != null) {
            this.sid = info.length > 0 ? info[0] : null;
            this.gid = info.length > 1 ? info[1] : null;
            this.gwId = info.length > 2 ? info[2] : null;
        }
    }
}
