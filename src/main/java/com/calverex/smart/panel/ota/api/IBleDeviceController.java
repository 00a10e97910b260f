package com.calverex.smart.panel.ota.api;

import com.calverex.smart.panel.ota.listener.OnlineCheckCallback;

/**
 * What an upgrade of a Bluetooth device asks of its connection: whether the phone's Bluetooth is on
 * and the device is reached locally, and connecting to it again after the upgrade.
 */
public interface IBleDeviceController {
    void connect(OnlineCheckCallback callback);

    boolean isBleEnabled();

    boolean isBleLocalOnline();

    void reconnect();

    void onDestroy();
}
