// Stand-in for the IoT cloud SDK: the entry to the device activators (pairing). The activators
// themselves come with the pairing stand-ins (issue 16), which add their members here.
package com.calverex.smart.home.sdk.api;

public interface IThingDeviceActivator {
}
