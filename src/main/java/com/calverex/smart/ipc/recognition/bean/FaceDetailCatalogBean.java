package com.calverex.smart.ipc.recognition.bean;

import java.util.ArrayList;
import java.util.List;

/** The sightings of one day ("yyyy-MM-dd"), a section of the person's page. */
public class FaceDetailCatalogBean {
    private final String date;
    private final List<FaceRecordAllBean> list = new ArrayList<>();

    public FaceDetailCatalogBean(String date) {
        this.date = date;
    }

    public String getDate() { return date; }
    public List<FaceRecordAllBean> getList() { return list; }
}
