package com.calverex.smart.ipc.messagecenter.bean;

/**
 * One picture of an MJPEG alarm message: the decoded file, its position in the sequence and
 * whether the user picked it.
 */
public class MJPEGInfoItemBean {
    private String filePath;
    private int index;
    private boolean selected;

    public MJPEGInfoItemBean(String filePath, int index) {
        this.filePath = filePath;
        this.index = index;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getIndex() {
        return index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
