// Stand-in for the IoT cloud SDK: routes MQTT operations to the public or private server.
package com.calverex.smart.android.mqtt;

public interface IThingMqttServiceInterceptListener {
    ThingMqttInterceptInfo interceptPublish(String data);

    ThingMqttInterceptInfo interceptRegisterListener();

    ThingMqttInterceptInfo interceptRegisterMqttCallback();

    ThingMqttInterceptInfo interceptSubscribe(String[] subscribePath);

    ThingMqttInterceptInfo interceptUnRegisterListener();

    ThingMqttInterceptInfo interceptUnSubscribe(String url);
}
