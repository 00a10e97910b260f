package com.calverex.smart.rnplugin.trctstandardgroupmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTStandardGroupManagerSpec {

    void subscribeGroupDataChange();

    void unsubscribeGroupDataChange();

    void groupDataChange(ReadableMap result);

    void getGroupDeviceList(Callback callback);

    void getGroupDeviceNum(Callback callback);

    void getDeviceNumWithDpCode(String dpCode, final Callback successcallback);

    void publishDpIds(ReadableMap command, Callback successcallback, Callback failedcallback);

    void publishDpCodes(ReadableMap command, Callback successcallback, Callback failedcallback);

    void onDpCodeChange(ReadableMap result);

    void dpDataChange(ReadableMap result);

    void onDevicesAdd(ReadableArray devices);

    void onDevicesRemove(ReadableArray devIds);
}
