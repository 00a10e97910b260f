package com.calverex.smart.rnplugin.trctcameraaudiomanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/**
 * What a camera panel's JS calls on "TYRCTCameraAudioManager" (record, play, download and upload
 * a voice), and the events it hears back.
 */
public interface ITRCTCameraAudioManagerSpec {

    void startRecording(float sampleRate, int bitWidth, int channelNum, Callback success, Callback failure);

    void stopRecording(Callback success, Callback failure);

    void startPlaying(String url, String key, Callback success, Callback failure);

    void pausePlaying();

    void resumePlaying();

    void seekTo(float progress);

    void stopPlaying();

    void cancelDownload(String url);

    void getAudioFileInformation(String fileUrl, Callback success, Callback failure) throws java.io.IOException;

    void upload(String url, String devId, String code, String name);

    void recordingProgressUpdate(ReadableMap event);

    void playingProgressUpdate(ReadableMap event);

    void downloadingProgressUpdate(ReadableMap event);

    void downloadResult(ReadableMap event);

    void uploadProgressUpdate(ReadableMap event);

    void uploadResult(ReadableMap event);
}
