package com.calverex.smart.activator.scan.qrcode.bean;

/**
 * The cloud's reading of a scanned code: what to do with it (actionName) and the data for that
 * action (actionData, e.g. the device's uuid).
 */
public class ScanBean {
    private String actionName;
    private Object actionData;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public Object getActionData() {
        return actionData;
    }

    public void setActionData(Object actionData) {
        this.actionData = actionData;
    }

    @Override
    public String toString() {
        return "ScanBean{actionName='" + actionName + "', actionData=" + actionData + "}";
    }
}
