package com.calverex.smart.bluet.api;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The BLE connection plug-in, found through the SDK's PluginManager: it keeps the devices shown
 * connected and holds the link of the device whose panel is open. None is registered here (no BLE
 * link on this machine), which its caller allows for.
 */
public interface IThingBlueServicePlugin {
    BleConnectService getBleConnectService();

    interface BleConnectService {
        void displayDeviceList(List<DeviceBean> devices);

        void enterDeviceConsole(String devId);

        void exitDeviceConsole(String devId);
    }
}
