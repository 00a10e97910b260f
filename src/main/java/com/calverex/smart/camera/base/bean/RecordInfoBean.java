package com.calverex.smart.camera.base.bean;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;

/**
 * The recording slices of one day on the camera's card, as the camera answers them.
 */
public class RecordInfoBean {
    private int count;
    private List<TimePieceBean> items;
    /** All slices of the day when they come page by page. */
    private int totalCnt;

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<TimePieceBean> getItems() {
        return items;
    }

    public void setItems(List<TimePieceBean> items) {
        this.items = items;
    }
}
