// Stand-in for the IoT cloud SDK: makes the firmware upgrade service of a device.
package com.calverex.smart.sdk.api;

public interface IThingOtaServicePlugin {
    IThingOTAService newOTAServiceInstance(String devId);
}
