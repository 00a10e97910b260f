/*
 * Stands in for a networked camera by replaying one configured video, with its key, through the
 * ThingCamera player instead of talking to a device. createDevice(ConfigCameraBean) stores the URL
 * and key, then builds the player on the executor and registers it in CameraSessionRegistry;
 * connect only sets a fixed session id. Preview and playback both feed videoUrl into
 * playVideoMessage, and preview restarts itself through loopPlay each time the video finishes.
 * Record queries, clarity, speed and talk calls answer at once with fixed values, deletion and
 * download pause or resume report failure, and album, NVR, channel and proxy calls only log. The
 * player, videoUrl, encryptKey and sessionId are shared by all these paths, so the player must be
 * created before the calls that are guarded by isCameraCreated.
 */
package com.calverex.smart.camera.ipccamerasdk.virtual;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.ThingCamera;
import com.calverex.smart.camera.api.ThingCameraConstants;
import com.calverex.smart.camera.callback.ThingBaseCallback;
import com.calverex.smart.camera.callback.ThingFinishableCallback;
import com.calverex.smart.camera.callback.ThingProgressiveCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.FileDownLoadProgressCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.FileDownloadFinishCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.chaos.middleware.StateServiceUtil;
import com.calverex.smart.camera.ipccamerasdk.IPCThingP2PCamera;
import com.calverex.smart.camera.ipccamerasdk.bean.ConfigCameraBean;
import com.calverex.smart.camera.ipccamerasdk.http.IHttpProxy;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.CameraEventAdapter;
import com.calverex.smart.camera.middleware.CameraSessionHolder;
import com.calverex.smart.camera.middleware.WeakFinishableCallback;
import com.calverex.smart.camera.middleware.CameraConfigLogger;
import com.calverex.smart.camera.middleware.WeakProgressiveCallback;
import com.calverex.smart.camera.middleware.CameraSessionRegistry;
import com.calverex.smart.camera.middleware.weakref.WeakThingBaseCallback;
import com.calverex.smart.camera.utils.chaos.L;
import com.calverex.smart.camera.utils.chaos.thread.UPThreadPoolManager;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executor;

/**
 * 虚拟相机
 */
@Keep
public class ThingVirtualCamera extends IPCThingP2PCamera {

    private static final String TAG = "ThingVirtualCamera";
    /**
     * Fixed identifier passed to ThingCamera.createCamera and stored as the session holder's name;
     * the real device id in mDevID is used only to look up the product id.
     */
    private final String mDid = "thing-ipc-virtual-device";
    /**
     * Video source for preview, playback and download; it stays empty until
     * createDevice(ConfigCameraBean) copies it from the bean, and while it is empty startPreview
     * fails and startPlayBack returns early.
     */
    private String videoUrl = "";
    /**
     * Created by getExecutor on first use and reused afterwards.
     */
    private Executor mExecutor;
    /**
     * Last config passed to createDevice(ConfigCameraBean), assigned before the null check, so a
     * null bean is stored too.
     */
    protected ConfigCameraBean mBean;
    /**
     * Key handed with videoUrl to every playVideoMessage and download call; like videoUrl it must
     * be non-empty for preview to start.
     */
    private String encryptKey = "";

    /**
     * Sent as the second argument of every callback here, and as the session id in the
     * createDevice and disconnect callbacks; DEFAULT_CODE - 1, that is -1, marks a failed player
     * creation.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * Delegates with offsetUTC 0, so callers of this overload receive the one-item response rather
     * than the empty one.
     */
    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack operationDelegateCallBack) {
        queryRecordTimeSliceByDay(year, month, day, 0, operationDelegateCallBack);
    }

    /**
     * Uses the HD clarity constant, but startPreview(int, ...) does not pass the definition on to
     * the player, so the clarity has no effect on what plays.
     */
    @Override
    public void startPreview(OperationDelegateCallBack operationDelegateCallBack) {
        startPreview(ThingCameraConstants.VideoClarityMode.THING_CLARITY_HD.value(), operationDelegateCallBack);
    }

    /**
     * Takes the device id from the first init parameter, so an empty array throws
     * ArrayIndexOutOfBoundsException, and then creates the player on the executor through
     * initCamera. This overload does not set videoUrl or encryptKey, so preview keeps failing
     * until the bean overload has supplied them.
     */
    @Deprecated
    @Override
    public void createDevice(OperationDelegateCallBack operationDelegateCallBack, int p2pType, String... initParams) {
        mDevID = initParams[0];
        getExecutor().execute(() -> initCamera(this, operationDelegateCallBack));
    }

    /**
     * Ignores initParams and behaves exactly like connect(callback).
     */
    @Deprecated
    @Override
    public void connect(OperationDelegateCallBack operationDelegateCallBack, String... initParams) {
        connect(operationDelegateCallBack);
    }

    @Override
    public void connect(OperationDelegateCallBack operationDelegateCallBack) {

        L.i(TAG, "connect success ... ");
        // No network step happens: the session id is set to a fixed value and success is reported
        // at once. That id travels in later callbacks until disconnect or deAllModules set it back
        // to -1.
        sessionId = 1111;
        if (operationDelegateCallBack != null) {
            operationDelegateCallBack.onSuccess(sessionId, DEFAULT_CODE, "connect success");
        }
    }

    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, int offsetUTC, OperationDelegateCallBack operationDelegateCallBack) {
        // Nothing happens without a callback, and mDayKey is then not updated either.
        if (operationDelegateCallBack != null) {
            String time = String.valueOf(year);
            // Month and day are zero-padded to two digits, so year Y, month 3 and day 7 give Y
            // followed by "03" and "07", an eight-character day key when the year has four digits.
            if (month < 10) {
                time += "0" + String.valueOf(month);
            } else {
                time += String.valueOf(month);
            }

            if (day < 10) {
                time += "0" + String.valueOf(day);
            } else {
                time += String.valueOf(day);
            }
            mDayKey = time;

            // One slice whose start and end times are both 0, returned for any day asked.
            String response = "{\"count\":1,\"items\":[{\"type\":0,\"startTime\":0,\"endTime\":0}]}";
            // Any positive offset turns the response into an empty string; zero and negative
            // offsets keep the one-item list.
            if (offsetUTC > 0) {
                response = "";
            }
            operationDelegateCallBack.onSuccess(sessionId, DEFAULT_CODE, response);
        }
    }


    @Override
    public void startPreview(int definition, OperationDelegateCallBack operationDelegateCallBack) {
        L.i(TAG, "startPreview ...");
        // Fails with code -1111 when either the URL or the key is empty. This check comes before
        // isCameraCreated, so the failure is reported even when no player exists.
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(encryptKey)) {
            L.i(TAG, "playUrl or encryptKey is null");
            if (operationDelegateCallBack != null) {
                operationDelegateCallBack.onFailure(sessionId, DEFAULT_CODE, -1111);
            }
            return;
        }
        if (!isCameraCreated("startPreview")) {
            return;
        }

        // Captured on the caller's thread so that loopPlay can give its restart thread the same
        // name.
        final String threadName = Thread.currentThread().getName();
        // The result of starting the player arrives later in onResponse, while onFinished restarts
        // preview, so preview keeps looping until it is stopped. The return code is only logged.
        int ret = thingCamera.playVideoMessage(videoUrl, 0, encryptKey, new WeakFinishableCallback(this, new ThingFinishableCallback() {
            @Override
            public void onFinished(String s, int error) {
                L.i(TAG, "finishPreview success ");
                loopPlay(threadName);
            }

            @Override
            public void onResponse(String json, int error) {
                // Non-negative codes count as success; the player's JSON is passed through
                // unchanged.
                if (error >= 0) {
                    L.i(TAG, "startPreview success ");
                    if (operationDelegateCallBack != null) {
                        operationDelegateCallBack.onSuccess(sessionId, DEFAULT_CODE, json);
                    }
                } else {
                    CameraConfigLogger.log("startPreview onFailure ", error, TAG);
                    if (operationDelegateCallBack != null) {
                        operationDelegateCallBack.onFailure(sessionId, DEFAULT_CODE, error);
                    }
                }
            }
        }));
        CameraConfigLogger.log("startPreview ret = ", ret, TAG);
    }

    @Override
    public void createDevice(OperationDelegateCallBack operationDelegateCallBack, final ConfigCameraBean configCameraBean) {
        // Returns without any callback when the bean is null. Otherwise it copies the URL, key and
        // device id, looks up the product id, and on the executor repeats the same creation steps
        // as initCamera.
        mBean = configCameraBean;
        if (configCameraBean == null) {
            L.e(TAG, "createDevice configCameraBean is null.");
            return;
        }
        videoUrl = mBean.getVirtualCameraUrl();
        encryptKey = mBean.getVirtualCameraEncryptKey();
        mDevID = mBean.getDevId();
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevID);
        // mPid keeps its previous value when the device is not found in the home data.
        if (deviceBean != null) {
            mPid = deviceBean.getProductId();
        }

        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The player is created under the fixed mDid, not under the real device id.
                thingCamera = ThingCamera.createCamera(mDid, ThingCameraConstants.P2PType.P2P_TYPE_THING, mPid, new CameraEventAdapter(ThingVirtualCamera.this));
                L.i(TAG, "createDevice ret = " + thingCamera);
                // Putting the player into the session holder ties this camera to thingCamera in
                // CameraSessionRegistry.
                CameraSessionHolder holder = CameraSessionRegistry.getInstance().getOrCreate(ThingVirtualCamera.this);
                holder.name = mDid;
                holder.cameraInterface = thingCamera;
                if (operationDelegateCallBack != null) {
                    // A null player from createCamera is reported as failure code -1; both
                    // outcomes use DEFAULT_CODE as the session id.
                    if (thingCamera != null) {
                        operationDelegateCallBack.onSuccess(DEFAULT_CODE, DEFAULT_CODE, "");
                    } else {
                        operationDelegateCallBack.onFailure(DEFAULT_CODE, DEFAULT_CODE, DEFAULT_CODE - 1);
                    }
                }
            }
        });
    }


    /**
     * Runs when the video finishes during preview. An ongoing local recording is stopped first,
     * and mIsRecording is then set back to true, so isRecording still reports true once the
     * restart has happened.
     */
    private void loopPlay(String threadName) {
        if (isRecording()) {
            stopRecordLocalMp4(null);
            mIsRecording = true;
        }
        // Preview is restarted on a new thread named after the original caller's thread, with a
        // null callback, so the first caller gets no second success or failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startPreview(null);
            }
        }, threadName).start();
    }

    @Override
    public void cancelDownloadAlbumFile(OperationDelegateCallBack operationDelegateCallBack) {
        L.i(TAG, "virtual not support cancelDownloadAlbumFile");
    }

    @Override
    public void deAllModules() {
        // -1 is logged when no player exists; thingCamera stays assigned after destroy, and
        // sessionId is reset.
        int res = -1;
        if (thingCamera != null) {
            res = thingCamera.destroy();
        }
        L.e(TAG, " onDestroy:" + res);
        sessionId = -1;
    }

    @Override
    public void deleteAlbumFile(String fileName, String filePath, OperationDelegateCallBack initSuccessCallBack, OperationDelegateCallBack deleteFailCallBack) {
        L.i(TAG, "virtual not support deleteAlbumFile");
    }

    @Override
    public void deletePlaybackDataByDay(String day, OperationDelegateCallBack initSuccessCallBack, OperationDelegateCallBack deleteFailCallBack) {
        L.i(TAG, "deletePlaybackDataByDay ...");
        // Both delete methods report failure -1111 on the first callback, and the second callback
        // is never called.
        if (initSuccessCallBack != null) {
            initSuccessCallBack.onFailure(sessionId, DEFAULT_CODE, -1111);
        }
    }

    @Override
    public void deletePlaybackDataByFragments(String timeFragments, OperationDelegateCallBack initSuccessCallBack, OperationDelegateCallBack deleteFailCallBack) {
        L.i(TAG, "deletePlaybackDataByFragments ...");
        if (initSuccessCallBack != null) {
            initSuccessCallBack.onFailure(sessionId, DEFAULT_CODE, -1111);
        }
    }

    @Override
    public void disconnect(OperationDelegateCallBack operationDelegateCallBack) {
        L.i(TAG, "disconnect ... ");
        // Success carries DEFAULT_CODE as the session id, and sessionId is reset only afterwards;
        // the player is neither stopped nor destroyed here.
        if (operationDelegateCallBack != null) {
            operationDelegateCallBack.onSuccess(DEFAULT_CODE, DEFAULT_CODE, "success");
        }
        sessionId = -1;
    }

    @Override
    public Executor getExecutor() {
        // Both createDevice overloads run player creation on this executor.
        if (mExecutor == null) {
            mExecutor = UPThreadPoolManager.createIPCSDKExecutor(this);
        }
        return mExecutor;
    }

    @Override
    public void getVideoClarity(OperationDelegateCallBack operationDelegateCallBack) {
        L.i(TAG, "getVideoClarity ...");
        if (operationDelegateCallBack != null) {
            // Reports the fixed value 4 whatever setVideoClarity received before.
            operationDelegateCallBack.onSuccess(sessionId, DEFAULT_CODE, String.valueOf(4));
        }
    }

    @Override
    public void linkToNvr(String path, String sn, int channel, int streamType, String ip, String account, OperationDelegateCallBack linkSuccess) {
        L.i(TAG, "virtual not support linkToNvr");
    }

    @Override
    public void pausePlayBack(OperationDelegateCallBack operationDelegateCallBack) {
        if (!isCameraCreated("pausePlayBack")) {
            return;
        }
        L.i(TAG, "pausePlayBack ...");

        // A return of 0 from the player counts as success; any other code goes to onFailure
        // unchanged.
        int ret = thingCamera.pauseVideoMessage();
        L.e(TAG, "pauseVideo:" + ret);
        if (operationDelegateCallBack != null) {
            if (ret == 0) {
                operationDelegateCallBack.onSuccess(sessionId, DEFAULT_CODE, "SUCCESS");
            } else {
                operationDelegateCallBack.onFailure(sessionId, DEFAULT_CODE, ret);
            }
        }
    }

    @Override
    public void pausePlayBackDownload(OperationDelegateCallBack operationDelegateCallBack) {
        L.i(TAG, "pausePlayBackDownload ret...");
        if (operationDelegateCallBack != null) {
            // Reports failure -1111 without touching the player.
            operationDelegateCallBack.onFailure(sessionId, DEFAULT_CODE, -1111);
        }
    }

    @Override
    public void queryAlbumFileIndex(String path, OperationDelegateCallBack operationDelegateCallBack) {
        L.i(TAG, "virtual not support queryAlbumFileIndex");
    }

    @Override
    public void queryEventRecordTimeSliceByDay(int year, int month, int day, int offUSeconds, OperationDelegateCallBack operationDelegateCallBack) {
        if (operationDelegateCallBack != null) {
            // Always succeeds with an empty response, so no event slices are reported for any day.
            String response = "";
            operationDelegateCallBack.onSuccess(sessionId, DEFAULT_CODE, response);
        }
    }

    @Override
    public void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack operationDelegateCallBack) {
        if (operationDelegateCallBack != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            int currentYear = calendar.get(Calendar.YEAR);
            // Calendar months start at 0, hence the +1. Only the current month has data: its
            // response lists today as the single day, so on the 9th it is {"DataDays":["9"]}. For
            // any other month neither success nor failure is called.
            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            if (year == currentYear && month == currentMonth) {
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String response = "{\"DataDays\":[\"" + day + "\"]}";
                operationDelegateCallBack.onSuccess(sessionId, DEFAULT_CODE, response);
            }
        }
    }

    @Override
    public void resumePlayBack(OperationDelegateCallBack operationDelegateCallBack) {
        if (!isCameraCreated("resumePlayBack")) {
            return;
        }
        L.i(TAG, "resumePlayBack ...");

        // Same result mapping as pausePlayBack: only 0 counts as success.
        int ret = thingCamera.resumeVideoMessage();
        L.e(TAG, "resumeVideo:" + ret);
        if (operationDelegateCallBack != null) {
            if (ret == 0) {
                operationDelegateCallBack.onSuccess(sessionId, DEFAULT_CODE, "SUCCESS");
            } else {
                operationDelegateCallBack.onFailure(sessionId, DEFAULT_CODE, ret);
            }
        }
    }

    @Override
    public void resumePlayBackDownload(OperationDelegateCallBack operationDelegateCallBack) {
        L.i(TAG, "resumePlayBackDownload ...");
        if (operationDelegateCallBack != null) {
            // Reports failure -1111 without touching the player.
            operationDelegateCallBack.onFailure(sessionId, DEFAULT_CODE, -1111);
        }
    }

    @Override
    public void sendAudioTalkData(byte[] data, int length) {
        // Talk data is dropped; only mDid is logged.
        L.i(TAG, "sendAudioTalkData " + mDid);
    }

    @Override
    public void setAudioEffect(int audioEffect) {
        // Logs only; the effect value is ignored.
        L.i(TAG, "sendAudioTalkData not support" + mDid);
    }

    @Override
    public void setHttpProxy(IHttpProxy httpProxy) {
        L.i(TAG, "virtual not support setHttpProxy");
    }

    @Override
    public void setMute(ICameraP2P.PLAYMODE playmode, int muteValue, OperationDelegateCallBack operationDelegateCallBack) {
        if (!isCameraCreated("setMute")) {
            return;
        }
        // Mute, unlike the other settings here, goes to the real player. On a non-negative result
        // muteState is stored, 0 opens audio and any other value closes it, and then the callback
        // and uploadCameraLog receive the outcome. On failure muteState keeps its old value.
        thingCamera.setMute(muteValue, new WeakThingBaseCallback(this, new ThingBaseCallback() {
            @Override
            public void onResponse(String json, int error) {
                if (error >= 0) {
                    muteState = muteValue;
                    L.i(TAG, "setMuteValue success ===" + muteValue);
                    if (muteValue == 0) {
                        audioOpen();
                    } else {
                        audioClose();
                    }
                    if (operationDelegateCallBack != null) {
                        operationDelegateCallBack.onSuccess(sessionId, DEFAULT_CODE, String.valueOf(muteValue));
                    }
                    StateServiceUtil.uploadCameraLog(DEFAULT_CODE, "mute");
                } else {
                    CameraConfigLogger.log("setMuteValue onFailure ", error, TAG);
                    if (operationDelegateCallBack != null) {
                        operationDelegateCallBack.onFailure(sessionId, DEFAULT_CODE, error);
                    }
                    StateServiceUtil.uploadCameraLog(error, "mute");
                }
            }
        }));
    }

    @Override
    public void setPlayBackSpeed(int speed, OperationDelegateCallBack operationDelegateCallBack) {
        L.i(TAG, "setPlayBackSpeed virtual...");
        if (operationDelegateCallBack != null) {
            // Echoes the requested speed as success without changing the player.
            operationDelegateCallBack.onSuccess(sessionId, DEFAULT_CODE, "" + speed);
        }
    }

    @Override
    public void setVideoClarity(int definition, OperationDelegateCallBack operationDelegateCallBack) {
        L.i(TAG, "setVideoClarity ...");
        if (operationDelegateCallBack != null) {
            // Echoes the definition without changing the player, and getVideoClarity keeps
            // reporting its fixed value.
            operationDelegateCallBack.onSuccess(sessionId, DEFAULT_CODE, "" + definition);
        }
    }

    @Override
    public void startAudioTalk(OperationDelegateCallBack p_presetlist) {
        L.i(TAG, "startAudioTalk start");
        // Reports success and marks talking without opening any audio path.
        if (p_presetlist != null) {
            p_presetlist.onSuccess(sessionId, DEFAULT_CODE, "");
        }
        mIsTalking = true;
    }

    @Override
    public void startDownloadAlbumFile(String getFileParam, String path, String fileName, boolean canAdvance, OperationDelegateCallBack operationDelegateCallBack, ProgressCallBack progressCallBack, FileDownLoadProgressCallBack fileDownLoadProgressCallBack, FileDownloadFinishCallBack fileDownloadFinishCallBack) {
        L.i(TAG, "virtual not support startDownloadAlbumFile");
    }

    @Override
    public void startPlayBack(int timestamp, int offsetMs, int offsetUTC, OperationDelegateCallBack operationDelegateCallBack, OperationDelegateCallBack finishCallback) {
        // Plays the same videoUrl as preview; timestamp and both offsets are not passed on. Here
        // isCameraCreated is checked before the URL and key, and an empty URL or key returns
        // without any callback.
        if (!isCameraCreated("startPlayBack")) {
            return;
        }
        L.i(TAG, "startPlayBack ...");
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(encryptKey)) {
            L.i(TAG, "playUrl or encryptKey is null");
            return;
        }
        // onFinished reports completion to finishCallback with videoUrl as the result rather than
        // looping as preview does; a failed finish uses DEFAULT_CODE as the session id.
        int ret = thingCamera.playVideoMessage(videoUrl, 0, encryptKey, new WeakFinishableCallback(this, new ThingFinishableCallback() {
            @Override
            public void onFinished(String s, int error) {
                CameraConfigLogger.log("finishPlayBack onFinished ", error, TAG);
                if (finishCallback != null) {
                    if (error >= 0) {
                        finishCallback.onSuccess(sessionId, DEFAULT_CODE, videoUrl);
                    } else {
                        finishCallback.onFailure(DEFAULT_CODE, DEFAULT_CODE, error);
                    }
                }
            }

            @Override
            public void onResponse(String json, int error) {
                if (error >= 0) {
                    L.i(TAG, "startPlayBack success ");
                    if (operationDelegateCallBack != null) {
                        operationDelegateCallBack.onSuccess(sessionId, DEFAULT_CODE, json);
                    }
                } else {
                    CameraConfigLogger.log("startPlayBack onFailure ", error, TAG);
                    if (operationDelegateCallBack != null) {
                        operationDelegateCallBack.onFailure(sessionId, DEFAULT_CODE, error);
                    }
                }
            }
        }));
        CameraConfigLogger.log("startPlayBack ret =", ret, TAG);
    }

    @Override
    public void startPlayBackDownload(int timestamp, int offsetUTC, String path, String fileName, OperationDelegateCallBack operationDelegateCallBack, ProgressCallBack progressCallBack, OperationDelegateCallBack finishCallback) {
        // Downloads the whole virtual video; timestamp and offsetUTC are not used.
        if (!isCameraCreated("startPlayBackDownload")) {
            return;
        }
        L.i(TAG, "startVideoMessageDownload path:" + path + "_" + fileName);
        File downloadFolder = new File(path);
        // A folder that is missing and cannot be created is only logged, and the download is still
        // started.
        if (!downloadFolder.exists() && !downloadFolder.mkdirs()) {
            L.e(TAG, "startVideoMessageDownload create folder fail, folderPath: " + path);
        }
        int ret = thingCamera.startVideoMessageDownload(videoUrl, encryptKey, path, fileName, null,
                ThingCameraConstants.Rotation.Rotation_0, new WeakProgressiveCallback(this, new ThingProgressiveCallback() {
                    @Override
                    public void onResponse(String json, int error) {
                        if (error >= 0) {
                            if (operationDelegateCallBack != null) {
                                operationDelegateCallBack.onSuccess(sessionId, DEFAULT_CODE, json);
                            }
                        } else {
                            if (operationDelegateCallBack != null) {
                                operationDelegateCallBack.onFailure(sessionId, DEFAULT_CODE, error);
                            }
                        }
                    }

                    @Override
                    public void onProgress(int percent, int timeStamp) {
                        // The player's percentage is sent on with this camera as the last
                        // argument; timeStamp is dropped.
                        if (progressCallBack != null) {
                            // The player's percentage is passed on as the progress position.
                            progressCallBack.onProgress(sessionId, DEFAULT_CODE, percent, ThingVirtualCamera.this);
                        }
                    }

                    @Override
                    public void onFinished(String json, int error) {
                        if (finishCallback != null) {
                            if (error >= 0) {
                                // The result path is plain concatenation, so path needs a trailing
                                // separator: "/a/" with "v.mp4" gives "/a/v.mp4", while "/a" would
                                // give "/av.mp4".
                                finishCallback.onSuccess(sessionId, DEFAULT_CODE, path + fileName);
                            } else {
                                finishCallback.onFailure(sessionId, DEFAULT_CODE, error);
                            }
                        }
                    }
                }));
        CameraConfigLogger.log("startPlayBackDownload ret...", ret, TAG);
        // A non-zero start code reports failure at once, in addition to any failure that
        // onResponse sends later.
        if (ret != 0) {
            if (operationDelegateCallBack != null) {
                operationDelegateCallBack.onFailure(sessionId, DEFAULT_CODE, ret);
            }
        }
    }

    @Override
    public int stopAudioTalk(OperationDelegateCallBack operationDelegateCallBack) {
        // Reports success and clears mIsTalking without any player call.
        L.i(TAG, "stopAudioTalk onSuccess");
        if (operationDelegateCallBack != null) {
            operationDelegateCallBack.onSuccess(sessionId, DEFAULT_CODE, "");
        }
        int error = -1;
        mIsTalking = false;
        return error;
    }

    @Override
    public void stopPlayBack(OperationDelegateCallBack operationDelegateCallBack) {
        if (!isCameraCreated("stopPlayBack")) {
            return;
        }
        // Stops the player; the callback is never invoked, whatever the result.
        thingCamera.stopVideoMessage();
    }

    @Override
    public void stopPlayBackDownload(OperationDelegateCallBack operationDelegateCallBack) {
        if (!isCameraCreated("stopPlayBackDownload")) {
            return;
        }
        // Success or failure of the cancel arrives in onResponse; a non-zero return code from the
        // cancel call also reports failure at once.
        int ret = thingCamera.cancelVideoMessageDownload(new ThingBaseCallback() {
            @Override
            public void onResponse(String json, int error) {
                if (error >= 0) {
                    L.i(TAG, "SD Card DownLoad Stop succeeded");
                    if (operationDelegateCallBack != null) {
                        operationDelegateCallBack.onSuccess(sessionId, DEFAULT_CODE, json);
                    }
                } else {
                    L.i(TAG, "SD Card DownLoad Stop failed");
                    if (operationDelegateCallBack != null) {
                        operationDelegateCallBack.onFailure(sessionId, DEFAULT_CODE, error);
                    }
                }
            }
        });
        CameraConfigLogger.log("stopPlayBackDownload ret...", ret, TAG);
        if (ret != 0) {
            if (operationDelegateCallBack != null) {
                operationDelegateCallBack.onFailure(sessionId, DEFAULT_CODE, ret);
            }
        }
    }

    @Override
    public int stopPreview(OperationDelegateCallBack operationDelegateCallBack) {
        // Returns -1 without any callback when no player exists; otherwise returns the
        // stopVideoMessage code, with 0 mapped to success and any other code passed to onFailure.
        if (!isCameraCreated("stopPreview")) {
            return -1;
        }
        L.i(TAG, "stopPreview ...");
        int ret = thingCamera.stopVideoMessage();
        CameraConfigLogger.log("stopVideo:", ret, TAG);
        if (operationDelegateCallBack != null) {
            if (ret == 0) {
                operationDelegateCallBack.onSuccess(sessionId, DEFAULT_CODE, "SUCCESS");
            } else {
                operationDelegateCallBack.onFailure(sessionId, DEFAULT_CODE, ret);
            }
        }
        return ret;
    }

    @Override
    public void switchChannel(int value, OperationDelegateCallBack objectCallback) {
        L.i(TAG, "virtual not support switchChannel");
    }

    /**
     * Run on the executor by the deprecated createDevice. It resolves mPid from the device id
     * already stored on the camera, then creates and registers the player exactly as
     * createDevice(ConfigCameraBean) does, reporting a null player as failure -1 with DEFAULT_CODE
     * as the session id.
     */
    public static void initCamera(ThingVirtualCamera camera,OperationDelegateCallBack operationDelegateCallBack) {
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(camera.mDevID);
        if (deviceBean != null) {
            camera.mPid = deviceBean.getProductId();
        }
        camera.thingCamera = ThingCamera.createCamera(camera.mDid, ThingCameraConstants.P2PType.P2P_TYPE_THING, camera.mPid, new CameraEventAdapter(camera));
        L.i(TAG, "createDevice ret = " + camera.thingCamera);
        CameraSessionHolder holder = CameraSessionRegistry.getInstance().getOrCreate(camera);
        holder.name = camera.mDid;
        holder.cameraInterface = camera.thingCamera;
        if (operationDelegateCallBack != null) {
            if (camera.thingCamera != null) {
                operationDelegateCallBack.onSuccess(DEFAULT_CODE, DEFAULT_CODE, "");
            } else {
                operationDelegateCallBack.onFailure(DEFAULT_CODE, DEFAULT_CODE, DEFAULT_CODE - 1);
            }
        }
    }
}
