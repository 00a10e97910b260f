package com.calverex.smart.ipc.old.panelmore.adapter.item;

/**
 * One row of the settings list. The id names the function the row stands for.
 */
public interface IDisplayableItem {
    String getId();

    /**
     * Takes a changed value from the device; true when the row changed.
     */
    boolean updateValues(Object[] values);
}
