package com.calverex.smart.scene.construct.extension.iconstyledialog.bean;

/**
 * The icons (image uris) of an icon page and the one picked.
 */
public class SceneContentTypeChooseImageBeanScene {
    private String[] imageUris;
    private String currentObject;

    public String[] getImageUris() { return imageUris; }
    public void setImageUris(String[] imageUris) { this.imageUris = imageUris; }
    public String getCurrentObject() { return currentObject; }
    public void setCurrentObject(String currentObject) { this.currentObject = currentObject; }
}
