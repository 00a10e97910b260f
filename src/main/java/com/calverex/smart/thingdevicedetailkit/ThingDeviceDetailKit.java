/*
 * A lazily created singleton implementing the device detail kit. Each getter builds a fresh
 * manager on every call, so callers that need shared state must keep the returned object.
 */
package com.calverex.smart.thingdevicedetailkit;

import com.calverex.smart.device.info.sdk.DeviceDetailInfoManager;
import com.calverex.smart.device.info.sdk.api.IDeviceDetailInfoManager;
import com.calverex.smart.group.manager.GroupInitBuilder;
import com.calverex.smart.group.manager.IThingGroupManager;
import com.calverex.smart.group.manager.ThingGroupBizManager;
import com.calverex.smart.timer.manager.ThingTimerUseCase;
import com.calverex.smart.timer.manager.api.IThingTimerUseCase;

public class ThingDeviceDetailKit implements IDeviceDetailKit {

    private volatile static ThingDeviceDetailKit instance;

    private ThingDeviceDetailKit() {
    }

    /**
     * Double-checked locking. The volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from both creating one.
     */
    public static ThingDeviceDetailKit getInstance() {
        if (instance == null) {
            synchronized (ThingDeviceDetailKit.class) {
                if (instance == null) {
                    instance = new ThingDeviceDetailKit();
                }
            }
        }
        return instance;
    }

    @Override
    public IDeviceDetailInfoManager getDeviceInfoManager() {
        return new DeviceDetailInfoManager();
    }

    @Override
    public IThingTimerUseCase getDeviceTimerManager() {
        return new ThingTimerUseCase();
    }

    @Override
    public IThingGroupManager getGroupBizManager(long groupId, GroupInitBuilder initMode) {
        return new ThingGroupBizManager(groupId, initMode);
    }
}
