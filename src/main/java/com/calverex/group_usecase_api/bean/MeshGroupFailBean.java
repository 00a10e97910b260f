package com.calverex.group_usecase_api.bean;

/** A device that a group operation could not add or remove. */
public class MeshGroupFailBean {
    private String name;
    private String errorMsg;
    private String iconUrl;
    private String errorCode;
    private String devId;

    public MeshGroupFailBean(String name, String errorMsg, String iconUrl, String errorCode) {
        this.name = name;
        this.errorMsg = errorMsg;
        this.iconUrl = iconUrl;
        this.errorCode = errorCode;
    }

    public String getName() {
        return name;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
