// Stand-in for the IoT cloud SDK: one device's firmware upgrade (the check, the start, its listener).
package com.calverex.smart.sdk.api;

public interface IThingOta {
    void setOtaListener(IOtaListener listener);

    void getOtaInfo(IGetOtaInfoCallback callback);

    void startOta();

    void onDestroy();
}
