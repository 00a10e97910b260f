package com.calverex.smart.plugin.tuniaiassistantmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.*;

public interface ITUNIAIAssistantManagerSpec {
    void createAIAssistant(ITUNIChannelCallback<ThingPluginResult> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void deleteAIAssistant(@NonNull DeleteReq ops, ITUNIChannelCallback<ThingPluginResult> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void deleteAIAssistantDbSource(@NonNull CloseDbSourceReq ops, ITUNIChannelCallback<ThingPluginResult> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void disableAIAssistant(ITUNIChannelCallback<ThingPluginResult> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void enableAIAssistant(ITUNIChannelCallback<ThingPluginResult> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getAIAssistantHistory(@NonNull HistoryReq ops, ITUNIChannelCallback<ThingPluginResult<HistoryRes>> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getAIAssistantRequestId(ITUNIChannelCallback<ThingPluginResult<WebSocketRequestInfo>> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getSingleAIAssistant(@NonNull SingleReq data, ITUNIChannelCallback<ThingPluginResult<SingleRes>> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getSpeechDisplayType(ITUNIChannelCallback<ThingPluginResult<SpeechDisplayType>> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void insertAIAssistantInfo(@NonNull InsertInfo data, ITUNIChannelCallback<ThingPluginResult> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void isSupportOldSpeech(ITUNIChannelCallback<ThingPluginResult<Boolean>> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void onAIAssistantChange(ReceiveBean receiveBean);

    void sendAIAssistant(@NonNull SendReq data, ITUNIChannelCallback<ThingPluginResult<SendRes>> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void updateAIAssistantInfo(@NonNull UpdateInfo data, ITUNIChannelCallback<ThingPluginResult> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

}
