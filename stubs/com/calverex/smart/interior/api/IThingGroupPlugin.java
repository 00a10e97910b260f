// Stand-in for the IoT cloud SDK: the group plugin.
package com.calverex.smart.interior.api;

import com.calverex.smart.interior.device.IThingGroupCache;
import com.calverex.smart.sdk.api.IThingGroup;

public interface IThingGroupPlugin {
    IThingGroup newGroupInstance(long groupId);

    IThingGroupCache getGroupCacheInstance();
}
