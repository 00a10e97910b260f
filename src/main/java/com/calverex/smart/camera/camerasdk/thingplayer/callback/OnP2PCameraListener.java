package com.calverex.smart.camera.camerasdk.thingplayer.callback;

import androidx.annotation.Keep;

import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;

import java.nio.ByteBuffer;

/**
 * Callbacks for P2P session state, decoded YUV frames, raw frames for hardware decoding, and
 * audio.
 */
@Keep
public interface OnP2PCameraListener {

    /**
     * YUV数据回调
     *
     * @param sessionId p2p通道的句柄
     * @param yuv_y
     * @param yuv_u
     * @param yuv_v
     * @param width
     * @param height
     * @param fps
     * @param islevent
     * @param timestamp
     * @param timeGap
     * @param esl
     * @param camera
     */
    void onReceiveFrameYUVData(int sessionId, ByteBuffer yuv_y, ByteBuffer yuv_u, ByteBuffer yuv_v, int width, int height, int fps, int islevent, long timestamp, long timeGap, long esl, Object camera);

    /**
     * Packed form of the YUV callback; AbsP2pCameraListener unpacks it and forwards it to the long
     * overload above.
     */
    void onReceiveFrameYUVData(int sessionId, ByteBuffer yuv_y, ByteBuffer yuv_u, ByteBuffer yuv_v, ThingVideoFrameInfo thingVideoFrameInfo, Object camera);

    /**
     *
     * @param frameInfo
     * @param sessionId p2p通道的句柄
     * @param type
     * @param payLoadSize
     * @param frameIndex
     * @param isIframe
     * @param i1
     * 进行硬编播放
     */
    void receiveFrameDataForMediaCodec(int sessionId, byte[] frameInfo, int type, int payLoadSize, byte[] frameIndex, boolean isIframe, int i1);


    /**
     * 音频采样回调
     *
     * @param sessionId    p2p通道的句柄
     * @param sampleRate   通道采样率
     * @param channelLayout 通道位数
     * @param buffer       音频PCM数据
     * @param time         时间戳
     * @param duration     时长
     */
    void onReceiveAudioBufferData(int sessionId, int sampleRate, int channelLayout, long buffer, long time, long duration);

    /**
     * 本地喇叭回声数据回调
     *
     * @param data      回声的PCM数据
     * @param dataLenth 回声数据长度
     */
    void onReceiveSpeakerEchoData(ByteBuffer data, int dataLenth);

    /**
     * P2P通道状态
     *
     * @param sessionId p2p通道的句柄
     * @param resultCode 通道连接结果
     * @param secResultCode 二级的错误码
     */
    void onSessionStatusChanged(Object sessionId, int resultCode, int secResultCode);

    /**
     * Has a default no-op body, so existing implementations keep compiling without overriding it.
     */
    default void onEventInfoReceived(int code, int msgType, long data, String data1) {

    }

    /** The session's state by device (0: well), the connection's outcome, and what the stream reports. */
    default void onSessionStatusChanged(Object camera, String devId, int sessionStatus) {
    }

    default void onP2PConnectSuccess(Object camera, int sessionId, String devId) {
    }

    default void onP2PConnectFailed(Object camera, String devId, int errorId) {
    }

    default void onAudioHandleSuccess(Object camera, float soundPressure) {
    }

    default void onReceiveChannelCallback(Object camera, String params) {
    }

    default void onHevcIFrameCallback(Object camera, String devId, long size) {
    }

    default void onDiscardFrame(Object camera, String devId, int audioDisCount, int videoDisCount, int disType) {
    }

    default void onReceiveFrameYUVData(Object camera, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int fps, long pts, long ats, long businessType) {
    }

    default void onAudioStart(Object camera, String method) {
    }

    default void onFirstIFrameDisplay(Object camera, String devId) {
    }
}
