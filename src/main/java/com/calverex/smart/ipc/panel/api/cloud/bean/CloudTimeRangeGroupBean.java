package com.calverex.smart.ipc.panel.api.cloud.bean;

import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;

import java.util.ArrayList;
import java.util.List;

/** The events of one hour of the chosen day, as the event list groups them. */
public class CloudTimeRangeGroupBean {
    private String title;
    private List<TimeRangeBean> list = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TimeRangeBean> getList() {
        return list;
    }
}
