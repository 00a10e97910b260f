package com.calverex.smart.rnplugin.trctthememanager;

import com.facebook.react.bridge.Callback;

/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTThemeManagerSpec {

    void readThemeData(Callback success, Callback fail);

    void themeChanged(int themeType);
}
