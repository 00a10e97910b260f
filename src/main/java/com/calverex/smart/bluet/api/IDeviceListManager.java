package com.calverex.smart.bluet.api;

/** A source of the devices the Bluetooth business follows (for example the current home's). */
public interface IDeviceListManager {
    void start(IDeviceListChangeCallback callback);

    void stop();
}
