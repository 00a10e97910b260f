/*
 * Declares the home data operations a plugin exposes. These cover lookups of the current home, the
 * home list, and device or group room info, along with home change listening and refresh, switch
 * and update calls. The four lookup methods deliver a typed ThingPluginResult through the success
 * callback, and failures arrive through errorCallback. The other callback-taking methods carry an
 * untyped result.
 */
package com.calverex.smart.plugin.tunihomedatamanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GetDeviceRoomInfoParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GetDeviceRoomInfoResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GroupRoomInfoParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GroupRoomInfoResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeInfoData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeListData;

public interface ITUNIHomeDataManagerSpec {
    void getCurrentHomeInfo(ITUNIChannelCallback<ThingPluginResult<HomeInfoData>> success, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getDeviceRoomInfo(@NonNull GetDeviceRoomInfoParams params, ITUNIChannelCallback<ThingPluginResult<GetDeviceRoomInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getGroupRoomInfo(@NonNull GroupRoomInfoParams params, ITUNIChannelCallback<ThingPluginResult<GroupRoomInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getHomeListInfo(ITUNIChannelCallback<ThingPluginResult<HomeListData>> success, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * homeChanged and onHomeChangeComplete take a HomeInfoData and no callbacks, so they hand the
     * caller neither a result nor an error.
     */
    void homeChanged(HomeInfoData params);

    void offHomeChanged(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void onHomeChangeComplete(HomeInfoData params);

    /**
     * onHomeChanged and offHomeChanged, like registerHomeChangeListener and
     * unregisterHomeChangeListener, take no parameters and receive only completion callbacks.
     */
    void onHomeChanged(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void refreshCurrentHome(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void registerHomeChangeListener(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void switchHome(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void unregisterHomeChangeListener(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * updateHomeInfoData requires a non-null HomeInfoData, the same bean type that the two
     * callback-free change methods receive.
     */
    void updateHomeInfoData(@NonNull HomeInfoData homeInfoData, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
