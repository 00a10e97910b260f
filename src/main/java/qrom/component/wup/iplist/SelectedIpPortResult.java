/*
 * Holds the outcome of choosing a server address: the node, IP type, run environment, APN index
 * and BSSID, all set at construction, plus optional extra data attached later; toString prints
 * every field for logging.
 */
package qrom.component.wup.iplist;

import TRom.EIPType;

import qrom.component.wup.base.RunEnvType;

public class SelectedIpPortResult {
    private NodeInfo nodeInfo;
    private EIPType ipType;
    private RunEnvType envType;
    private int apnIndex;
    private String bssid;
    /**
     * Not set by the constructor, so it stays null, and toString prints it as "null", until
     * setExtraData is called.
     */
    private String extraData;

    public NodeInfo getNodeInfo() {
        return this.nodeInfo;
    }

    public SelectedIpPortResult(NodeInfo nodeInfo, EIPType ipType, RunEnvType envType, int apnIndex, String bssid) {
        this.nodeInfo = nodeInfo;
        this.ipType = ipType;
        this.envType = envType;
        this.apnIndex = apnIndex;
        this.bssid = bssid;
    }

    public EIPType getIpType() {
        return this.ipType;
    }

    public RunEnvType getEnvType() {
        return this.envType;
    }

    public int getApnIndex() {
        return this.apnIndex;
    }

    public String getBssid() {
        return this.bssid;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append("SelectedIPPortResult[");
        sb.append("mNodeInfo=").append(this.nodeInfo).append(", mIPType=").append(this.ipType).append(", mEnvType=").append(this.envType).append(", mApnIndex=").append(this.apnIndex).append(", mBssid=").append(this.bssid).append(", mExtraData=").append(this.extraData).append("]");
        return sb.toString();
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public SelectedIpPortResult setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }
}
