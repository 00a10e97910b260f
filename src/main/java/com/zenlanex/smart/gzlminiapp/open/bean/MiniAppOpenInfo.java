package com.zenlanex.smart.gzlminiapp.open.bean;

import java.util.Map;

/**
 * One opened mini app as kept in the opened list.
 */
public class MiniAppOpenInfo {
    private String miniprogramName;
    private String miniprogramId;
    private long timestamp;
    private int miniprogramType;
    private String miniprogramVersion;
    private String entryCode;
    private String url;
    private Map<String, Object> params;

    public String getMiniprogramName() {
        return miniprogramName;
    }

    public void setMiniprogramName(String miniprogramName) {
        this.miniprogramName = miniprogramName;
    }

    public String getMiniprogramId() {
        return miniprogramId;
    }

    public void setMiniprogramId(String miniprogramId) {
        this.miniprogramId = miniprogramId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getMiniprogramType() {
        return miniprogramType;
    }

    public void setMiniprogramType(int miniprogramType) {
        this.miniprogramType = miniprogramType;
    }

    public String getMiniprogramVersion() {
        return miniprogramVersion;
    }

    public void setMiniprogramVersion(String miniprogramVersion) {
        this.miniprogramVersion = miniprogramVersion;
    }

    public String getEntryCode() {
        return entryCode;
    }

    public void setEntryCode(String entryCode) {
        this.entryCode = entryCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
