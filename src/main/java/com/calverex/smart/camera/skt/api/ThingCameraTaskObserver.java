package com.calverex.smart.camera.skt.api;

import java.util.Map;

/**
 * Watches the tasks of every simple camera and the status of the cameras it is added to.
 */
public interface ThingCameraTaskObserver {

    default void onCameraStatusUpdate(String devId) {
    }

    default void taskBegin(String devId, ThingCameraEvent event, Map<String, Object> params) {
    }

    default void taskEndSuccess(String devId, ThingCameraEvent event, Map<String, Object> params, int code, Object data) {
    }

    default void taskEndFailure(String devId, ThingCameraEvent event, Map<String, Object> params, int code, Object data) {
    }

    default void playbackBegin(String devId) {
    }

    default void downloadPlaybackBegin(String devId) {
    }

    default void downloadPlaybackProgress(String devId, int progress) {
    }

    default void deletePlaybackBegin(String devId) {
    }
}
