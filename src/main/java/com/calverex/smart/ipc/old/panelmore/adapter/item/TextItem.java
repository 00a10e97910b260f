package com.calverex.smart.ipc.old.panelmore.adapter.item;

/**
 * A row of plain text; a tap reports its id.
 */
public class TextItem implements IDisplayableItem {
    private final String id;
    private final String title;

    public TextItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean updateValues(Object[] values) {
        return false;
    }
}
