// Stand-in for the camera SDK's P2P camera (IThingSmartCameraP2P): a session with one camera that
// previews, talks, snapshots, records and plays back. See LocalCameraP2P.
package com.calverex.smart.camera.middleware.p2p;

import android.content.Context;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;

public interface IThingSmartCameraP2P<M> {
    void connect(String devId, OperationDelegateCallBack callBack);

    void disconnect(OperationDelegateCallBack callBack);

    boolean isConnecting();

    void generateCameraView(Object view);

    void startPreview(OperationDelegateCallBack callBack);

    void startPreview(int clarity, OperationDelegateCallBack callBack);

    void stopPreview(OperationDelegateCallBack callBack);

    int getMute(ICameraP2P.PLAYMODE mode);

    void setMute(ICameraP2P.PLAYMODE mode, int mute, OperationDelegateCallBack callBack);

    void getVideoClarity(OperationDelegateCallBack callBack);

    void setVideoClarity(int clarity, OperationDelegateCallBack callBack);

    boolean isTalking();

    boolean isRecording();

    /** Opens the playback channel of the connected session. */
    void connectPlayback();

    void startAudioTalk(OperationDelegateCallBack callBack);

    void stopAudioTalk(OperationDelegateCallBack callBack);

    void snapshot(String dirPath, Context context, ICameraP2P.PLAYMODE mode, OperationDelegateCallBack callBack);

    /** A snapshot of what is playing, into the config's folder. */
    void snapshotWithConfig(Context context, com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig config, OperationDelegateCallBack callBack);

    void startRecordLocalMp4(String dirPath, Context context, OperationDelegateCallBack callBack);

    void stopRecordLocalMp4(OperationDelegateCallBack callBack);

    void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack);

    void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack);

    String getMonthKey();

    String getDayKey();

    void startPlayBack(int startTime, int stopTime, int playTime, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack);

    void pausePlayBack(OperationDelegateCallBack callBack);

    void resumePlayBack(OperationDelegateCallBack callBack);

    void stopPlayBack(OperationDelegateCallBack callBack);

    /** Live sound on (0) or off (1). */
    void setMute(int mute, OperationDelegateCallBack callBack);

    /** The live sound's mute state. */
    int getMute();

    /** The voice effect applied to the phone's talk. */
    void setAudioEffect(int effect);

    /** Ends preview and talk of the session. */
    void destroyCameraBusiness();

    /** Closes the session. */
    void destroyP2P();

    /** Closes the session at once, without a goodbye to the camera. */
    void disconnectDirect(OperationDelegateCallBack callBack);

    /** Whether connecting leaves a sleeping camera asleep. */
    void setIgnoreAwaking(boolean ignore);

    void snapshot(String dirPath, Context context, ICameraP2P.PLAYMODE mode, int rotateMode, OperationDelegateCallBack callBack);

    void startRecordLocalMp4(String dirPath, Context context, int rotateMode, OperationDelegateCallBack callBack);

    /** A page of a day's recorded slices (page from 0). */
    void queryRecordTimeSliceByDay(int year, int month, int day, int page, OperationDelegateCallBack callBack);

    /** A page of a day's event slices (page from 0). */
    void queryEventRecordTimeSliceByDay(int year, int month, int day, int page, OperationDelegateCallBack callBack);

    /** Plays the fragments a JSON ({"fragments":[{"start","end"}]}) names, from playTime. */
    void startPlayBack(int playTime, int type, String fragmentsJson, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack);

    void setPlayBackSpeed(int speed, OperationDelegateCallBack callBack);

    void startPlayBackDownload(int startTime, int stopTime, String folderPath, String fileName, OperationDelegateCallBack callBack,
                               com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack progressCallBack,
                               OperationDelegateCallBack finishCallBack);

    void stopPlayBackDownload(OperationDelegateCallBack callBack);

    /** Deletes the recordings of a day (yyyyMMdd) from the card; finishCallBack tells when done. */
    void deletePlaybackDataByDay(String day, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack);

    /** A tag the caller gives the camera object. */
    Object getCameraTag();

    void setCameraTag(Object tag);

    void registerP2PCameraListener(com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener listener);

    void removeOnP2PCameraListener(com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener listener);

    /** Starts the phone camera's capture for a video call; false when it could not start. */
    boolean startVideoCapture();

    void stopVideoCapture();

    /** Switches between the phone's front and back camera while capturing. */
    boolean switchCamera();

    /** Sends the phone camera's video to the camera (two-way video call). */
    void startVideoTalk(OperationDelegateCallBack callBack);

    void pauseVideoTalk(OperationDelegateCallBack callBack);

    void resumeVideoTalk(OperationDelegateCallBack callBack);

    void stopVideoTalk(OperationDelegateCallBack callBack);

    /** The business type of the main (live) stream in frame reports. */
    int STREAM = 1;

    /** What the session is doing now. */
    interface CameraStatus {
        boolean isPreview();

        boolean isDoingConnect();

        boolean isConnected();

        boolean isRequestPreview();
    }

    /** Told when the session's connection or preview changes. */
    interface CameraStatusUpdateCallback {
        void onStatusUpdate();
    }

    void setCameraStatusUpdateCallback(CameraStatusUpdateCallback callback);

    /** The executor the session's operations are run on. */
    java.util.concurrent.Executor getExecutor();

    void setSync(java.util.concurrent.Executor executor);

    void pausePlayBackDownload(OperationDelegateCallBack callBack);

    void resumePlayBackDownload(OperationDelegateCallBack callBack);

    CameraStatus getCameraStatus();

    /** Connects (as connect); the RN panel's form. */
    void connectWithDevId(String devId, OperationDelegateCallBack callBack);

    /** Closes the session (as disconnect), the app being in the background or not. */
    void disconnect(boolean inBackground, OperationDelegateCallBack callBack);

    /** A recording takes the sound setting of the play mode. */
    void setRecordMute(ICameraP2P.PLAYMODE mode);

    /** Records into the named file of the folder. */
    void startRecordLocalMp4(String dirPath, String fileName, Context context, OperationDelegateCallBack callBack);

    /** A picture of what plays into the named file of the folder. */
    void snapshot(String dirPath, String fileName, Context context, OperationDelegateCallBack callBack);

    /** A picture of the live view into the named file, telling no one. */
    void snapshotSilence(String dirPath, String fileName);

    /** Shows another lens (channel) of the camera. */
    void switchChannel(int channel, OperationDelegateCallBack callBack);

    int getVideoBitRateKbps();
}
