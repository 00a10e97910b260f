package com.calverex.smart.reactnative.util;

import java.util.Map;

/**
 * Receives the React Native container's load events of one panel.
 */
public interface IThingReactNativeReport {
    void eventPanelLoadTracker(String event, Map<String, String> map);
}
