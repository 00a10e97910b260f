// Stand-in for the IoT cloud SDK: the entry to the device activators (pairing).
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.builder.ActivatorBuilder;
import com.calverex.smart.sdk.api.IThingActivator;

public interface IThingDeviceActivator {
    IThingActivator newActivator(ActivatorBuilder builder);

    IThingActivator newMultiActivator(ActivatorBuilder builder);
}
