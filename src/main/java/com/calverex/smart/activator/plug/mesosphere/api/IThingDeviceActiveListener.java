package com.calverex.smart.activator.plug.mesosphere.api;

import java.util.List;

/**
 * What the app hears from pairing: devices added to the home, a request to open a device's panel,
 * and room changes made while pairing.
 */
public interface IThingDeviceActiveListener {
    void onDevicesAdd(List<String> devIds);

    void onOpenDevicePanel(String devId);

    void onRoomDataUpdate();
}
