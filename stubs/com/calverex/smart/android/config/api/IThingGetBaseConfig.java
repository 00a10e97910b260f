// Stand-in for the IoT cloud SDK: supplies an MQTT server with its account and connection config.
package com.calverex.smart.android.config.api;

import com.calverex.smart.android.config.bean.BaseConfigInfo;
import com.calverex.smart.android.config.bean.MqttConnectConfig;

public interface IThingGetBaseConfig {
    BaseConfigInfo getBaseConfigInfo();

    MqttConnectConfig getMqttConfigInfo();

    boolean isConnect();
}
