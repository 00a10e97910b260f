// Stand-in for the IoT cloud SDK: the LAN hardware plugin (devices reached on the local network).
// This machine's SDK has none, so PluginManager hands out no such plugin.
package com.calverex.smart.interior.api;

public interface IThingHardwarePlugin {
    IThingHardware getHardwareInstance();

    interface IThingHardware {
        void deleteAllDev();
    }
}
