// Stand-in for the IoT cloud SDK: the MQTT plugin.
package com.calverex.smart.interior.api;

import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.android.mqtt.IThingMqttServiceInterceptListener;
import com.calverex.smart.interior.mqtt.IMqttServer;

public interface IThingMqttPlugin {
    IMqttServer getMqttServerInstance();

    IMqttServer getMqttServerInstance(String tag);

    IThingMqttChannel getMqttChannelInstance();

    void addInterceptListener(IThingMqttServiceInterceptListener listener);
}
