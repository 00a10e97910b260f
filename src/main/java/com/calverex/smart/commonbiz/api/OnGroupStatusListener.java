package com.calverex.smart.commonbiz.api;

/**
 * Hears the groups that the device service keeps a manager for: data points, info changes (a
 * rename) and dismissal.
 */
public interface OnGroupStatusListener {
    void onDpUpdate(long groupId, String dps);

    void onGroupInfoUpdate(long groupId);

    void onGroupRemoved(long groupId);
}
