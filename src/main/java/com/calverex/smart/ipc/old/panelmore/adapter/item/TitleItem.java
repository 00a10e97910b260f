package com.calverex.smart.ipc.old.panelmore.adapter.item;

/**
 * A group heading.
 */
public class TitleItem implements IDisplayableItem {
    private String id;
    private String title;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean updateValues(Object[] values) {
        return false;
    }
}
