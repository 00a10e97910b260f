// Stand-in for the IoT cloud SDK: the home plugin.
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.api.IThingHomeManager;
import com.calverex.smart.home.sdk.api.IThingHomeMember;
import com.calverex.smart.home.sdk.api.IThingRoom;

public interface IThingHomePlugin {
    IThingHome newHomeInstance(long homeId);

    IThingHomeDataManager getDataInstance();

    IThingRoom newRoomInstance(long roomId);

    IThingHomeManager getHomeManagerInstance();

    IThingHomeMember getMemberInstance();

    /** This machine's cloud keeps no device business properties. */
    default com.calverex.smart.home.sdk.api.IThingHomePatch newHomePatchInstance(long homeId) { return null; }
}
