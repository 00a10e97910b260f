// Stand-in for the IoT cloud SDK: where the cloud's API lives.
package com.calverex.smart.android.base.provider;

public interface ApiUrlProvider {
    String getApiUrl();

    String getMqttUrl();

    String getRegion();
}
