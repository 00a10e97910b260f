// Stand-in for the IoT cloud SDK: the pairing plugin.
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.IThingDeviceActivator;

public interface IThingDeviceActivatorPlugin {
    IThingDeviceActivator getActivatorInstance();
}
