/*
 * Adapter for the P2P camera callback interface that gives every required method an empty body, so
 * a subclass overrides only the callbacks it needs. The one non-empty method unpacks a frame-info
 * object and hands its fields to the flat-parameter YUV overload.
 */
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

import androidx.annotation.Keep;

import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;

import java.nio.ByteBuffer;

@Keep
public abstract class AbsP2pCameraListener implements OnP2PCameraListener {

    /**
     * Empty by default; the other YUV overload ends up here, so a subclass that wants decoded
     * frames should override this one.
     */
    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer frames, ByteBuffer frames1, ByteBuffer frames2, int width, int height, int fps, int islevent, long timestamp, long timeGap, long esl, Object camera) {
    }

    @Override
    public void receiveFrameDataForMediaCodec(int sessionId, byte[] frameInfo, int type, int payLoadSize, byte[] allData, boolean is9501ChangeFpsFrame, int i1) {
    }

    /**
     * 将帧信息展开后转发给按参数回调的重载方法
     * @param sessionId
     * @param frames
     * @param frames1
     * @param frames2
     * @param ThingVideoFrameInfo
     * @param camera
     */
    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer frames, ByteBuffer frames1, ByteBuffer frames2, ThingVideoFrameInfo ThingVideoFrameInfo, Object camera) {
        // A null frame info drops the frame without any callback.
        if(ThingVideoFrameInfo != null) {
            // The frame info's progress goes into the timeGap slot and its duration into the esl
            // slot.
            onReceiveFrameYUVData(sessionId, frames, frames1, frames2, ThingVideoFrameInfo.getWidth(), ThingVideoFrameInfo.getHeight(), ThingVideoFrameInfo.getFrameRate(), ThingVideoFrameInfo.getIsKeyFrame(), ThingVideoFrameInfo.getTimeStamp(), ThingVideoFrameInfo.getProgress(), ThingVideoFrameInfo.getDuration(), camera);
        }
    }

    @Override
    public void onReceiveAudioBufferData(int sessionId, int sampleRate, int dataWidth, long playTime, long timeGap, long esl) {

    }

    @Override
    public void onReceiveSpeakerEchoData(ByteBuffer pcm, int sessionId) {

    }

    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int status) {

    }
}
