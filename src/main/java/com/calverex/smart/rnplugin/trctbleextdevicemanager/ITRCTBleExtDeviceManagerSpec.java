package com.calverex.smart.rnplugin.trctbleextdevicemanager;

import com.facebook.react.bridge.Callback;

/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTBleExtDeviceManagerSpec {

    void bleOnlineStatus(String devId, Callback success, Callback fail);

    void extModuleOnlineStatus(String devId, Callback success, Callback fail);

    void toDeviceDetailPage(String devId, Callback success, Callback fail);

    void isExtModuleActive(String devId, Callback success, Callback fail);

    void isExtModuleIn(String devId, Callback success, Callback fail);
}
