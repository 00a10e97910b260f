// Stand-in for the camera SDK's player of a message's cloud video or audio. There is no decoder
// here: a play starts at once and runs until it is stopped (then its end is reported); pause and
// resume follow that state. A download copies the media at the message's address into the given
// folder; an address that can't be read fails the download.
package com.calverex.smart.camera.ipccamerasdk.msgvideo;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.utils.IPCCameraUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ThingCloudVideo implements IThingCloudVideo {
    /** Error code of an operation the player's state does not allow, or of a failed read. */
    public static final int ERR_STATE = -1;

    private enum State { IDLE, PLAYING, PAUSED }

    private String devId;
    private IRegistorIOTCListener monitor;
    private OnP2PCameraListener listener;
    private State state = State.IDLE;
    private OperationCallBack finish;
    private volatile boolean cancelled;

    @Override
    public void createCloudDevice(String cachePath, String devId, OperationDelegateCallBack callBack) {
        this.devId = devId;
        if (callBack != null) callBack.onSuccess(0, 0, devId);
    }

    @Override
    public void deinitCloudVideo() {
        state = State.IDLE;
        finish = null;
        monitor = null;
        listener = null;
    }

    @Override
    public void generateCloudCameraView(IRegistorIOTCListener monitor) {
        this.monitor = monitor;
    }

    @Override
    public void registorOnP2PCameraListener(OnP2PCameraListener listener) {
        this.listener = listener;
    }

    @Override
    public void removeOnDelegateP2PCameraListener() {
        listener = null;
    }

    private void start(String url, OperationCallBack callBack, OperationCallBack finishCallBack) {
        if (url == null || url.isEmpty()) {
            if (callBack != null) callBack.onFailure(0, 0, ERR_STATE, this);
            return;
        }
        state = State.PLAYING;
        finish = finishCallBack;
        if (callBack != null) callBack.onSuccess(0, 0, url, this);
    }

    private void pause(OperationCallBack callBack) {
        if (state != State.PLAYING) {
            if (callBack != null) callBack.onFailure(0, 0, ERR_STATE, this);
            return;
        }
        state = State.PAUSED;
        if (callBack != null) callBack.onSuccess(0, 0, null, this);
    }

    private void resume(OperationCallBack callBack) {
        if (state != State.PAUSED) {
            if (callBack != null) callBack.onFailure(0, 0, ERR_STATE, this);
            return;
        }
        state = State.PLAYING;
        if (callBack != null) callBack.onSuccess(0, 0, null, this);
    }

    private void stop(OperationCallBack callBack) {
        if (state == State.IDLE) {
            if (callBack != null) callBack.onFailure(0, 0, ERR_STATE, this);
            return;
        }
        state = State.IDLE;
        OperationCallBack end = finish;
        finish = null;
        if (callBack != null) callBack.onSuccess(0, 0, null, this);
        if (end != null) end.onSuccess(0, 0, null, this);
    }

    @Override
    public void playVideo(String url, int startTime, String encryptKey, OperationCallBack callBack, OperationCallBack finishCallBack) {
        start(url, callBack, finishCallBack);
    }

    @Override
    public void pauseVideo(OperationCallBack callBack) {
        pause(callBack);
    }

    @Override
    public void resumeVideo(OperationCallBack callBack) {
        resume(callBack);
    }

    @Override
    public void stopVideo(OperationCallBack callBack) {
        stop(callBack);
    }

    @Override
    public void setCloudVideoMute(int mute, OperationDelegateCallBack callBack) {
        if (callBack != null) callBack.onSuccess(0, 0, String.valueOf(mute));
    }

    @Override
    public void playAudio(String url, int startTime, String encryptKey, OperationCallBack callBack, OperationCallBack finishCallBack) {
        start(url, callBack, finishCallBack);
    }

    @Override
    public void pauseAudio(OperationCallBack callBack) {
        pause(callBack);
    }

    @Override
    public void resumeAudio(OperationCallBack callBack) {
        resume(callBack);
    }

    @Override
    public void stopAudio(OperationCallBack callBack) {
        stop(callBack);
    }

    @Override
    public void audioClose() {
        state = State.IDLE;
    }

    private boolean copy(String url, File dst, ProgressCallBack progress) {
        dst.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                if (cancelled) return false;
                out.write(buf, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            dst.delete();
            return false;
        }
        if (progress != null) progress.onProgress(0, 0, 100, this);
        return true;
    }

    @Override
    public void startVideoMessageDownload(String url, String encryptKey, String dirPath, String fileName, String thumbnailName,
                                          OperationCallBack startCallBack, ProgressCallBack progressCallBack, OperationCallBack finishCallBack) {
        if (url == null || url.isEmpty() || dirPath == null || fileName == null) {
            if (startCallBack != null) startCallBack.onFailure(0, 0, ERR_STATE, this);
            return;
        }
        cancelled = false;
        if (startCallBack != null) startCallBack.onSuccess(0, 0, null, this);
        new Thread(() -> {
            File dst = new File(dirPath, fileName);
            if (copy(url, dst, progressCallBack)) {
                if (finishCallBack != null) finishCallBack.onSuccess(0, 0, dst.getAbsolutePath(), this);
            } else if (finishCallBack != null) {
                finishCallBack.onFailure(0, 0, ERR_STATE, this);
            }
        }, "cloud-video-download").start();
    }

    @Override
    public void cancelCloudDataDownload(OperationCallBack callBack) {
        cancelled = true;
        if (callBack != null) callBack.onSuccess(0, 0, null, this);
    }

    /** There is no decoder here, so no key frame can be turned into a picture. */
    @Override
    public void startConvertIFrameToImageForVideoMessage(String url, String encryptKey, String dirPath, OperationCallBack callBack) {
        if (callBack != null) callBack.onFailure(0, 0, ERR_STATE, this);
    }

    @Override
    public void startCacheVideo(String url, String thumbUrl, String fileName, Runnable done) {
        new Thread(() -> {
            cancelled = false;
            if (url != null && copy(url, new File(IPCCameraUtils.CACHE_PATH, fileName), null) && done != null) {
                done.run();
            }
        }, "cloud-video-cache").start();
    }
}
