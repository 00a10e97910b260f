package com.calverex.smart.plugin.tuniaudiomanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniaudiomanager.bean.AudioFileParams;
import com.calverex.smart.plugin.tuniaudiomanager.bean.AudioFileResponse;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioContext;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioSeekBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.TimeUpdateResponse;

import java.io.IOException;

public interface ITUNIAudioManagerSpec {

    void createInnerAudioContext(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void destroy(InnerAudioContext param, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getAudioFileDuration(@NonNull AudioFileParams param, ITUNIChannelCallback<ThingPluginResult<AudioFileResponse>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) throws IOException;

    void onTimeUpdate(@NonNull InnerAudioContext param, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void pause(@NonNull InnerAudioContext param, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void play(InnerAudioBean param, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void resume(@NonNull InnerAudioContext param, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void seek(InnerAudioSeekBean param, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void stop(InnerAudioContext param, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void timeUpdate(TimeUpdateResponse data);
}
