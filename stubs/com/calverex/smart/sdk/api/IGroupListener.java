// Stand-in for the IoT cloud SDK: listener for one group's data points and info.
package com.calverex.smart.sdk.api;

public interface IGroupListener {
    void onDpUpdate(long groupId, String dps);

    /** The group's data points by code; nothing when the caller listens by id only. */
    default void onDpCodeUpdate(long groupId, java.util.Map<String, Object> dpCodeMap) {
    }

    void onGroupInfoUpdate(long groupId);

    void onGroupRemoved(long groupId);
}
