package com.calverex.sensor.dataCenter.cloud.bean;

import java.util.List;

/**
 * One page of the cloud's history; lastRowKey asks for the next page.
 */
public class SenseDataQueryResultRes {
    private List<SenseDataItemRes> dataList;
    private boolean hasNext;
    private String lastRowKey;

    public List<SenseDataItemRes> getDataList() {
        return dataList;
    }

    public void setDataList(List<SenseDataItemRes> dataList) {
        this.dataList = dataList;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getLastRowKey() {
        return lastRowKey;
    }

    public void setLastRowKey(String lastRowKey) {
        this.lastRowKey = lastRowKey;
    }
}
