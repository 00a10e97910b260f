// Stand-in for the IoT cloud SDK: the device-sharing plugin, handing out the cloud's device sharing
// (ThingHomeSdk's device share instance on this machine's cloud).
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;

public interface IThingDeviceSharePlugin {
    IThingHomeDeviceShare getShareInstance();
}
