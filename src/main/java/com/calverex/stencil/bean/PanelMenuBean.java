package com.calverex.stencil.bean;

/**
 * One entry of a panel's choice menu: its id (the value it stands for) and its label resource.
 */
public class PanelMenuBean {
    private int id;
    private int stringId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStringId() {
        return stringId;
    }

    public void setStringId(int stringId) {
        this.stringId = stringId;
    }
}
