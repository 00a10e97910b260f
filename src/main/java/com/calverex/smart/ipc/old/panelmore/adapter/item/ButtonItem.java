package com.calverex.smart.ipc.old.panelmore.adapter.item;

/**
 * A text button (e.g. "Remove device").
 */
public class ButtonItem implements IDisplayableItem {
    private final String id;
    private final String btText;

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

    @Override
    public boolean updateValues(Object[] values) {
        return false;
    }
}
