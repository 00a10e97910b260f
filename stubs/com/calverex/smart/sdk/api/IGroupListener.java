// Stand-in for the IoT cloud SDK: listener for one group's data points and info.
package com.calverex.smart.sdk.api;

public interface IGroupListener {
    void onDpUpdate(long groupId, String dps);

    void onGroupInfoUpdate(long groupId);

    void onGroupRemoved(long groupId);
}
