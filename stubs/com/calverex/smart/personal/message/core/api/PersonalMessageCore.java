// Stand-in for the IoT cloud SDK's personal message kit: entry to the message, message-setting and
// alarm-push cores, all answered by this machine's cloud (LocalCloud).
package com.calverex.smart.personal.message.core.api;

import com.calverex.smart.personal.message.core.config.ThingSmartMessageImpl;

public final class PersonalMessageCore {
    private PersonalMessageCore() {
    }

    public static IThingSmartMessageCore newThingSmartMessageCore() {
        return new ThingSmartMessageImpl();
    }

    public static IThingSmartMessageSettingCore newThingSmartMessageSettingCore() {
        return new ThingSmartMessageSettingCore();
    }

    public static IThingSmartMessagePushCore newThingSmartMessagePushCore() {
        return new ThingSmartMessagePushCore();
    }
}
