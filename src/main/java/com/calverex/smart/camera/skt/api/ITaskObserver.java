package com.calverex.smart.camera.skt.api;

import java.util.Map;

/**
 * What a post office tells about the task it runs.
 */
public interface ITaskObserver {

    void onTaskBegin(String devId, ThingCameraEvent event, Map<String, Object> params);

    void onTaskEnd(String devId, ThingCameraEvent event, Map<String, Object> params, int code, Object data);

    void onCameraStatusUpdate(String devId);

    void playbackBegin(String devId);

    void downloadPlaybackBegin(String devId);

    void downloadPlaybackProgress(String devId, int progress);

    void deletePlaybackBegin(String devId);
}
