package com.calverex.smart.camera.uiview.adapter.item;

/**
 * One row of a camera settings list. The id names the function the row stands for.
 */
public interface IDisplayableItem {
    String getId();

    /**
     * Takes a changed value from the device; true when the row changed.
     */
    boolean updateValues(Object[] values);
}
