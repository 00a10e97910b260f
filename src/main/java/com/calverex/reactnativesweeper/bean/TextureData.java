package com.calverex.reactnativesweeper.bean;

/**
 * A floor texture the panel lays on the map, parsed from its JSON; the map's size is written into
 * each one.
 */
public class TextureData {
    private String id;
    private String url;
    private int width;
    private int height;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
