package com.calverex.smart.rnplugin.trctcameramessagemanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;


/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTCameraMessageManagerSpec {
    void startDownloadVideoMessageAttachmentWithUrl(String url, String encryptKey, int savePath, Callback success, Callback failure);
    void startDownloadVideoMessageAttachmentWithUrlV1(ReadableMap paramsMap, Callback success, Callback failure);
    void pauseVideoPlay(Callback success, Callback failure);
    void stopVideoPlay(Callback success, Callback failure);
    void resumeVideoPlay(Callback success, Callback failure);
    void pauseAudioPlay(Callback success, Callback failure);
    void stopAudioPlay(Callback success, Callback failure);
    void resumeAudioPlay(Callback success, Callback failure);
    void deleteMessage(ReadableArray msgIdArray, Callback success, Callback failure);
    void obtainMessageDaysFor(int month, int year, Callback success, Callback failure);
    void shareMedia(ReadableMap paramsMap);
    void playMediaAudioWithPath(String url, String encryptKey, int sleepTime, Callback success, Callback failure);
    void playMediaVideoWithPath(String url, String encryptKey, int sleepTime, Callback success, Callback failure);
    void enableMute(boolean isMute, Callback success, Callback failure);
    void obtainMessageList(ReadableArray msgCodeArray, int offset, int limit, int startTime, int endTime, Callback success, Callback failure);
    void obtainMessageSchemes(Callback success, Callback failure);
    void downloadMediaVideoProgress(ReadableMap map);
    void downloadMediaVideoFinished(ReadableMap map);
    void playMediaVideoInfo(ReadableMap map);
    void playMediaVideoFinished(ReadableMap map);
    void playMediaAudioInfo(ReadableMap map);
    void playMediaAudioFinished(ReadableMap map);
    void cancelDownloadVideoMessageAttachment(Callback success, Callback failure);
    void createMediaDevice(Callback success, Callback failure);
}
