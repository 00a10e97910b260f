// Stand-in for the IoT cloud SDK's OS-level activator entry: activators of devices that reach this
// machine's cloud by themselves (home.sdk.LocalDirectActivator).
package com.calverex.sdk.os;

import com.calverex.smart.home.sdk.LocalDirectActivator;
import com.calverex.smart.home.sdk.builder.ThingDirectlyConnectedActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingDirectlyDeviceActivatorBuilder;
import com.calverex.smart.sdk.api.IThingActivator;

public final class ThingOSActivator {
    private static final DeviceActivator DEVICE_ACTIVATOR = new DeviceActivator();

    private ThingOSActivator() {
    }

    public static DeviceActivator deviceActivator() {
        return DEVICE_ACTIVATOR;
    }

    public static final class DeviceActivator {
        public IThingActivator newDirectlyConnectedDeviceActivator(ThingDirectlyConnectedActivatorBuilder builder) {
            return new LocalDirectActivator(builder);
        }

        public LocalDirectActivator.Search newDirectlyDeviceActivator(ThingDirectlyDeviceActivatorBuilder builder) {
            return new LocalDirectActivator.Search(builder);
        }
    }
}
