package com.calverex.smart.ipc.recognition.bean;

/**
 * The AI value-added service of a camera: "running", "expire" or another served status, the
 * switch's state ("activated" when the service may be used), the commodity and when it ends (ms).
 */
public class FaceServiceStatueBean {
    private String servedStatus;
    private String serveStatus;
    private String commodityName;
    private long gmtServedEnd;

    public String getServedStatus() { return servedStatus; }
    public void setServedStatus(String servedStatus) { this.servedStatus = servedStatus; }
    public String getServeStatus() { return serveStatus; }
    public void setServeStatus(String serveStatus) { this.serveStatus = serveStatus; }
    public String getCommodityName() { return commodityName; }
    public void setCommodityName(String commodityName) { this.commodityName = commodityName; }
    public long getGmtServedEnd() { return gmtServedEnd; }
    public void setGmtServedEnd(long gmtServedEnd) { this.gmtServedEnd = gmtServedEnd; }
}
