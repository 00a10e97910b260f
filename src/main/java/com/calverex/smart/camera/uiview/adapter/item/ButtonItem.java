package com.calverex.smart.camera.uiview.adapter.item;

/**
 * A text button (e.g. "Remove device").
 */
public class ButtonItem implements IDisplayableItem {
    private final String id;
    private final String btText;
    private boolean bold;

    public ButtonItem(String id, String btText) {
        this.id = id;
        this.btText = btText;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getBtText() {
        return btText;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    @Override
    public boolean updateValues(Object[] values) {
        return false;
    }
}
