package com.calverex.smart.camera.uiview.adapter.item;

/**
 * A titled row with its place in a group (which corners and dividers it draws).
 */
public class NormaItem implements IDisplayableItem {

    public enum LOCATE {
        START, MIDDLE, END, SINGLE
    }

    private String id;
    private String title;
    private LOCATE locate = LOCATE.MIDDLE;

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

    public LOCATE getLocate() {
        return locate;
    }

    public void setLocate(LOCATE locate) {
        this.locate = locate;
    }

    @Override
    public boolean updateValues(Object[] values) {
        return false;
    }
}
