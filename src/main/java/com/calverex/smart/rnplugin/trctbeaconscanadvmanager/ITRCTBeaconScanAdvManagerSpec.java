package com.calverex.smart.rnplugin.trctbeaconscanadvmanager;

import com.facebook.react.bridge.Callback;

/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTBeaconScanAdvManagerSpec {

    void startScanShareBeacon(String devId, Callback success, Callback fail);

    void stopScanShareBeacon(String devId, Callback success, Callback fail);
}
