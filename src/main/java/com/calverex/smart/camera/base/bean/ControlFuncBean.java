package com.calverex.smart.camera.base.bean;

/**
 * One button of a camera panel's control board: its function id, name and icon, and its state.
 */
public class ControlFuncBean {
    public enum STATUS {
        SELECT, UN_SELECT, UN_ENABLE
    }

    private String id;
    private int nameResId;
    private int iconResId;
    private STATUS status = STATUS.UN_SELECT;
    private String contentDescription;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNameResId() {
        return nameResId;
    }

    public void setNameResId(int nameResId) {
        this.nameResId = nameResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }
}
