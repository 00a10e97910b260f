package com.calverex.smart.ipc.panel.api.playback.bean;

/** The camera as the playback page sees it: online, offline, asleep, or busy (another session). */
public enum CameraDevOnlineStatus {
    ONLINE, OFFLINE, SLEEP, BUS
}
