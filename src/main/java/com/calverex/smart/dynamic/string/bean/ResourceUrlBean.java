package com.calverex.smart.dynamic.string.bean;

/**
 * The cloud's answer to the language pack request: where the string package is and which
 * language bucket it belongs to.
 */
public class ResourceUrlBean {
    private String fileUrl;
    private String languageBucket;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getLanguageBucket() {
        return languageBucket;
    }

    public void setLanguageBucket(String languageBucket) {
        this.languageBucket = languageBucket;
    }
}
