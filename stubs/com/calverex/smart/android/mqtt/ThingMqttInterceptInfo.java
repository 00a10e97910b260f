// Stand-in for the IoT cloud SDK: what an MQTT interceptor decided (which server tag, which topics).
package com.calverex.smart.android.mqtt;

public class ThingMqttInterceptInfo {
    public String uniTag;
    public String[] subscribeList;
    public String[] bothSubscribeList;
}
