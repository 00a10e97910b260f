package com.calverex.smart.device.edit.bean;

import java.io.Serializable;
import java.util.List;

/** A category of the icons a product offers for its devices: its name and the icons' urls. */
public class ProductImageBean implements Serializable {
    private String name;
    private List<String> urlList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }
}
