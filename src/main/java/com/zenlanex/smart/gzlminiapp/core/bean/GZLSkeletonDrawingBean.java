package com.zenlanex.smart.gzlminiapp.core.bean;

/**
 * Skeleton shown while a page loads: its asset file, type (lottie or image), position and size.
 */
public class GZLSkeletonDrawingBean {
    private String assets;
    private String type;
    private String position;
    private String size;

    public String getAssets() {
        return assets;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
