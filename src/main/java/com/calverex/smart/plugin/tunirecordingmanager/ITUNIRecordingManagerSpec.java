package com.calverex.smart.plugin.tunirecordingmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordBufferBean;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordContext;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordResult;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordingRequest;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioStart;

public interface ITUNIRecordingManagerSpec {

    void getRecorderManager(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void onRecordingEvent(AudioRecordBufferBean value);

    void pause(AudioRecordContext value, ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void resume(AudioRecordContext value, ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void start(AudioStart value, ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void startRecording(AudioRecordingRequest value, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void stop(AudioRecordContext value, ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void stopRecording(AudioRecordContext value, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);
}
