package com.calverex.smart.camera.uiview.adapter.item;

/**
 * One row of a camera settings list (T: the kind of value the row shows). The id names the
 * function the row stands for.
 */
public interface IDisplayableItem<T> {
    String getId();

    /**
     * Takes a changed value from the device; true when the row changed.
     */
    boolean updateValues(Object[] values);
}
