package com.calverex.smart.rnplugin.trctorientationmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTOrientationManagerSpec {

    void lockOrientation(String orientation);

    void shouldAutorotate(boolean shouldAutorotate);

    void getPanelOrientation(Callback successCallback);

    void panelOrientationDidChange(ReadableMap orientation);
}
