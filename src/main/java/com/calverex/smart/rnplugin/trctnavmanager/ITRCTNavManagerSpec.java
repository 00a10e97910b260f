package com.calverex.smart.rnplugin.trctnavmanager;

import com.facebook.react.bridge.ReadableMap;

/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTNavManagerSpec {

    void pushWithDevID(String devID, ReadableMap propsMap);

    void pushWithUIID(final String uiId, ReadableMap propsMap);

    void broadcastMessage(String broadId, ReadableMap message);

    void broadcastReceiverRegister(String broadId);

    void receiveBroadcast(ReadableMap message);

    void closeAllPanels();
}
