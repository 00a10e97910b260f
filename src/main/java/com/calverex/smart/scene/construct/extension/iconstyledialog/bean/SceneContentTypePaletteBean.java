package com.calverex.smart.scene.construct.extension.iconstyledialog.bean;

/**
 * The colours ("#RRGGBB") of a palette page and the one picked.
 */
public class SceneContentTypePaletteBean {
    private String[] colors;
    private String currentObject;

    public String[] getColors() { return colors; }
    public void setColors(String[] colors) { this.colors = colors; }
    public String getCurrentObject() { return currentObject; }
    public void setCurrentObject(String currentObject) { this.currentObject = currentObject; }
}
