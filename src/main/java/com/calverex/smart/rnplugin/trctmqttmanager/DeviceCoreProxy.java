package com.calverex.smart.rnplugin.trctmqttmanager;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.interior.api.IThingMqttPlugin;

/**
 * The MQTT module's entry to the SDK's MQTT channel.
 */
final class DeviceCoreProxy {

    private DeviceCoreProxy() {
    }

    static IThingMqttChannel getMqttChannelInstance() {
        return PluginManager.service(IThingMqttPlugin.class).getMqttChannelInstance();
    }
}
