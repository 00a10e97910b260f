package com.calverex.device.base.info.bean;

/** A cell of the icon grid: type 1 is a category title (value = its name), type 2 an icon (value = its url). */
public class ChooseIconGridData {
    private final int type;
    private final String value;
    private boolean selected;

    public ChooseIconGridData(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
