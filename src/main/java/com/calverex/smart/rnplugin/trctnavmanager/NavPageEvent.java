package com.calverex.smart.rnplugin.trctnavmanager;

import com.facebook.react.bridge.ReadableMap;

/**
 * A message one panel broadcasts to the panels registered under the same broadcast id.
 */
public class NavPageEvent {

    public String broadcastId;

    public ReadableMap data;
}
