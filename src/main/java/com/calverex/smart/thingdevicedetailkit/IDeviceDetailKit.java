/*
 * Contract for getting a device info manager, a device timer use case, and a group manager built
 * from a group id and an init builder.
 */
package com.calverex.smart.thingdevicedetailkit;

import com.calverex.smart.device.info.sdk.api.IDeviceDetailInfoManager;
import com.calverex.smart.group.manager.GroupInitBuilder;
import com.calverex.smart.group.manager.IThingGroupManager;
import com.calverex.smart.timer.manager.api.IThingTimerUseCase;

public interface IDeviceDetailKit {
    IDeviceDetailInfoManager getDeviceInfoManager();

    IThingTimerUseCase getDeviceTimerManager();

    IThingGroupManager getGroupBizManager(long groupId, GroupInitBuilder initMode);
}
