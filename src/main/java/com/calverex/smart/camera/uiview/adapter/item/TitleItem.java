package com.calverex.smart.camera.uiview.adapter.item;

/**
 * A group heading.
 */
public class TitleItem implements IDisplayableItem {
    private String id;
    private String title;
    private int theme;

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

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    @Override
    public boolean updateValues(Object[] values) {
        return false;
    }
}
