package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** A history page: `size` rows before row `primaryId` (all when null), of one type and channel. */
public class HistoryReq {
    public Integer size;
    public Integer primaryId;
    public String requestId;
    public String type;
    public String channel;
}
