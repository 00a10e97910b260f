// Stand-in for the IoT cloud SDK: told what a search for a device that reaches the cloud by itself finds.
package com.calverex.smart.sdk.api;

public interface IThingDirectlyDeviceActivatorListener {
    void onError(String code, String message);

    /** The device answered; isDeviceActive: it is already bound to a home. */
    void discoveryDeviceWithActive(boolean isDeviceActive);

    void onActiveSuccess(String devId);
}
