package com.calverex.smart.rnplugin.trcthomedevmanager;

import com.facebook.react.bridge.Callback;

/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTHomeDevManagerSpec {

    void getDevListWithShared(String category, Callback successCallback, Callback failCallback);

    void getFilterDevList(Callback successCallback, Callback failCallback);
}
