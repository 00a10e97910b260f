package com.calverex.smart.camera.panelimpl.screen.bean

/** A call control (talk, speaker): whether it can be pressed, its result and error code. */
class CameraOperaStatus {
    var enable = false
    @get:JvmName("getResult")
    var isResult = false
    var errorCode = 0
}

/** The phone camera's channel to the device: enabled, connected, capturing. */
class VideoTalkStatus {
    var enable = false
    @get:JvmName("getConnect")
    var isConnect = false
    @get:JvmName("getResult")
    var isResult = false
}

/** The device video's connection and preview states. */
enum class VideoPlayerStatus {
    P2P_CONNECTING, P2P_CONNECTED, CONNECT_ERROR, DEVICE_BUSY, STREAM_LOADING, STREAM_ERROR,
    PREVIEW_START, PREVIEW_STOP, PREVIEW_CLOSE
}

/** The call screen's states. */
enum class ThingCallUIState {
    RINGING, CALLING, ANSWERED, INITIATING_VIDEO, INITIATING_VOICE, TIMEOUT, BUSY, CANCEL,
    ALREADY_REJECTED, OTHER_ANSWERED, STOP, ERROR, NETWORK_ERROR
}
