package com.calverex.smart.device.list.api.bean;

/**
 * A room as the device lists show it, and how two of them compare when a list is refreshed.
 */
public interface IRoomUIBean {
    long getId();

    String getName();

    String getRelationId();

    boolean isDeviceOpenHideLayout();

    boolean isSameObject(Object o);

    boolean hasSameContent(Object o);

    Object diff(Object newItem);
}
