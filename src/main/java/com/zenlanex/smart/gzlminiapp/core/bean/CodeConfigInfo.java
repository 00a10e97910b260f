package com.zenlanex.smart.gzlminiapp.core.bean;

/**
 * Config of an entrance (unique) code: the mini program it opens, with version, path and channel.
 */
public class CodeConfigInfo {
    private String entranceCode;
    private String miniprogramId;
    private String miniprogramPath;
    private String miniprogramVersion;
    private String channelId;
    private boolean isSupportPad;

    public String getEntranceCode() {
        return entranceCode;
    }

    public void setEntranceCode(String entranceCode) {
        this.entranceCode = entranceCode;
    }

    public String getMiniprogramId() {
        return miniprogramId;
    }

    public void setMiniprogramId(String miniprogramId) {
        this.miniprogramId = miniprogramId;
    }

    public String getMiniprogramPath() {
        return miniprogramPath;
    }

    public void setMiniprogramPath(String miniprogramPath) {
        this.miniprogramPath = miniprogramPath;
    }

    public String getMiniprogramVersion() {
        return miniprogramVersion;
    }

    public void setMiniprogramVersion(String miniprogramVersion) {
        this.miniprogramVersion = miniprogramVersion;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public boolean isSupportPad() {
        return isSupportPad;
    }

    public void setSupportPad(boolean isSupportPad) {
        this.isSupportPad = isSupportPad;
    }
}
