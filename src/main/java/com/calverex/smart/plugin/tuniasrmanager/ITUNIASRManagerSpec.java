package com.calverex.smart.plugin.tuniasrmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniasrmanager.bean.Active;
import com.calverex.smart.plugin.tuniasrmanager.bean.AsrManagerContext;
import com.calverex.smart.plugin.tuniasrmanager.bean.ManagerContext;
import com.calverex.smart.plugin.tuniasrmanager.bean.Received;

public interface ITUNIASRManagerSpec {

    void Detect(Received param);

    void getAsrActive(@NonNull AsrManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult<Active>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getAsrListenerManager(@NonNull ManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void offDetect(@NonNull AsrManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void onDetect(@NonNull AsrManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void startDetect(@NonNull AsrManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void stopDetect(@NonNull AsrManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
