// Stand-in for the camera SDK's player of a message's cloud video or audio (IThingCloudVideo).
// See ThingCloudVideo.
package com.calverex.smart.camera.ipccamerasdk.msgvideo;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;

public interface IThingCloudVideo {
    void createCloudDevice(String cachePath, String devId, OperationDelegateCallBack callBack);

    void deinitCloudVideo();

    void generateCloudCameraView(IRegistorIOTCListener monitor);

    void registorOnP2PCameraListener(OnP2PCameraListener listener);

    void removeOnDelegateP2PCameraListener();

    void playVideo(String url, int startTime, String encryptKey, OperationCallBack callBack, OperationCallBack finishCallBack);

    void pauseVideo(OperationCallBack callBack);

    void resumeVideo(OperationCallBack callBack);

    void stopVideo(OperationCallBack callBack);

    void setCloudVideoMute(int mute, OperationDelegateCallBack callBack);

    void playAudio(String url, int startTime, String encryptKey, OperationCallBack callBack, OperationCallBack finishCallBack);

    void pauseAudio(OperationCallBack callBack);

    void resumeAudio(OperationCallBack callBack);

    void stopAudio(OperationCallBack callBack);

    void audioClose();

    void startVideoMessageDownload(String url, String encryptKey, String dirPath, String fileName, String thumbnailName,
                                   OperationCallBack startCallBack, ProgressCallBack progressCallBack, OperationCallBack finishCallBack);

    /** The same, with the clip's rotation (the saved file keeps the video as it came: nothing is re-encoded here). */
    default void startVideoMessageDownload(String url, String encryptKey, String dirPath, String fileName, String thumbnailName,
                                           int rotateMode, OperationCallBack startCallBack, ProgressCallBack progressCallBack, OperationCallBack finishCallBack) {
        startVideoMessageDownload(url, encryptKey, dirPath, fileName, thumbnailName, startCallBack, progressCallBack, finishCallBack);
    }

    void cancelCloudDataDownload(OperationCallBack callBack);

    /** Writes the pictures of the video's key frames into dirPath. */
    void startConvertIFrameToImageForVideoMessage(String url, String encryptKey, String dirPath, OperationCallBack callBack);

    /** Caches the video under the SDK's cache folder (IPCCameraUtils.CACHE_PATH) and runs done. */
    void startCacheVideo(String url, String thumbUrl, String fileName, Runnable done);
}
