package com.calverex.smart.camera.uiview.adapter.item;

/**
 * A bar showing how full something is (e.g. the SD card), with a line of text under it.
 */
public class ProgressItem implements IDisplayableItem {
    private final String id;
    private final int progress;
    private final String describe;

    public ProgressItem(String id, int progress, String describe) {
        this.id = id;
        this.progress = progress;
        this.describe = describe;
    }

    @Override
    public String getId() {
        return id;
    }

    public int getProgress() {
        return progress;
    }

    public String getDescribe() {
        return describe;
    }

    @Override
    public boolean updateValues(Object[] values) {
        return false;
    }
}
