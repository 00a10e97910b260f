// Stand-in for the IoT cloud SDK's base module: the application and the event bus.
package com.calverex.smart.android.base;

import android.app.Application;

import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.ThingEventBus;

public class ThingSmartSdk {
    public static Application getApplication() {
        return ThingBaseSdk.getApplication();
    }

    public static ThingEventBus getEventBus() {
        return ThingBaseSdk.getEventBus();
    }
}
