// Stand-in for the IoT cloud SDK: the device plugin.
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.interior.device.IThingDevListCacheManager;
import com.calverex.smart.interior.device.IThingGroupCache;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.api.IThingDeviceListManager;

public interface IThingDevicePlugin {
    IThingDevice newDeviceInstance(String devId);

    IThingDeviceListManager getThingSmartDeviceInstance();

    IThingGateway newGatewayInstance(String devId);

    IThingMqttChannel getMqttChannelInstance();

    IThingDevListCacheManager getDevListCacheManager();

    IThingGroupCache getGroupCacheInstance();

    IThingHomeDataManager getDataInstance();

    com.calverex.smart.interior.device.IThingDeviceDataCacheManager getThingDeviceDataInstance();

    com.calverex.smart.interior.device.IThingDeviceEventCenter getEventCenter();

    /** This machine's cloud keeps Wi-Fi and ZigBee groups as common groups (IThingGroup); it has no separate group SDKs. */
    default com.calverex.smart.sdk.api.IThingWifiGroup newWifiGroupInstance() { return null; }

    default com.calverex.smart.sdk.api.IThingWifiGroup newWifiGroupInstance(long groupId) { return null; }

    default com.calverex.smart.sdk.api.IThingZigbeeGroup newZigbeeGroupInstance() { return null; }

    default com.calverex.smart.sdk.api.IThingZigbeeGroup newZigbeeGroupInstance(long groupId) { return null; }

    /** This machine's cloud has no MQTT server link: none (callers then check the phone's network). */
    default com.calverex.smart.sdk.api.IThingServer getServerInstance() { return null; }
}
