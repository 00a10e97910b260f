package com.calverex.smart.jsbridge.event;

public class WebPageCloseEventModel {
    private final String pageTag;

    public WebPageCloseEventModel(String pageTag) {
        this.pageTag = pageTag;
    }

    public String getPageTag() {
        return pageTag;
    }
}
