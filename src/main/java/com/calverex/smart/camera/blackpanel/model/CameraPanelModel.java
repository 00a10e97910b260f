/*
 * Drives the live view of one camera device. It works through two objects inherited from
 * BaseCameraModel: a P2P camera (mThingSmartCamera) and a data-point camera (mMQTTCamera). With
 * them it connects, previews, talks, records, takes snapshots, mutes and moves the PTZ, and it
 * reports each outcome to the UI as a numbered message on the shared SafeHandler. The SDK
 * callbacks set the state flags (isPreview, isTalking, isRecording, muteValue, isRequesting) that
 * the getters read back. Broadcast CameraNotifyModel events enter through onEventMainThread and go
 * to handlers for each action; some of these drop events stamped with another instance's identity
 * hash. Frame callbacks track resolution and codec so that a recording stops when the stream
 * format changes, and a network-available event drops the current session.
 */
package com.calverex.smart.camera.blackpanel.model;

import android.content.Context;

import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.business.HBusiness;
import com.calverex.smart.camera.base.model.BaseCameraModel;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.camera.blackpanel.listener.OnReConnectListener;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.panel.base.event.SelfRemove;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.stencil.utils.MessageUtil;

import java.nio.ByteBuffer;

public class CameraPanelModel extends BaseCameraModel implements ICameraPanelModel, CameraNotifyEvent, NetWorkStatusEvent {

    private final static String TAG = "CameraPanelModel";

    /**
     * These three flags change only inside SDK callbacks or in the event handlers below, so they
     * report confirmed state rather than requested state.
     */
    private boolean isRecording;
    private boolean isTalking;
    private boolean isPreview;
    /**
     * Clarity passed to startPreview. It starts at 4 and is replaced by the value the SDK echoes
     * in setVideoClarity, or by the stored preference whenever getCurrentVideoClarity is called.
     */
    private int mCurrentVideoClarity = 4;
    /**
     * Per-device store keyed by devId. It holds "callmode", "video_num" and
     * "camera_video_clarity".
     */
    private SharedPreferencesUtil sharedPreferencesUtil;
    private HBusiness mHBusiness;
    /**
     * Format of the last decoded frame. These stay 0 until the first frame arrives, which makes
     * getVideoAspectRadio return 0 until then.
     */
    private int curWidth;
    private int curHeight;
    private int codecId;
    /**
     * -1 means unknown until setMute or updateMuteValue succeeds. isMuting treats -1 as muted,
     * because only 0 counts as unmuted.
     */
    private int muteValue = -1;
    /**
     * Blocks overlapping connect calls. It is cleared by either connect callback, by disconnect
     * and by the network-available event.
     */
    private boolean isRequesting;
    private OnReConnectListener mReConnectListener;

    /**
     * Skips events whose hash is not this instance's identity hash, so siren results meant for
     * another model are not shown here. Status 1 reports success with the payload; any other
     * status reports an error. Both use code 2005.
     */
    private void alertSirenEventDeal(CameraNotifyModel cameraNotifyModel) {
        if (cameraNotifyModel.getHashCode() != System.identityHashCode(this))
            return;
        if (cameraNotifyModel.getStatus() == 1) {
            resultSuccess(2005, cameraNotifyModel.getObj() );
        } else {
            resultError(2005, cameraNotifyModel.getErrorCode(), cameraNotifyModel.getErrorMsg());
        }

    }

    /**
     * parse the wifi signal
     *
     * @param cameraNotifyModel
     */
    private void parseWifiSignal(CameraNotifyModel cameraNotifyModel) {
        // Handles only events stamped with this instance's hash. Status 1 sends the payload as
        // text, and String.valueOf turns a null payload into "null". Status 2 reports an error
        // under 1999, and any other status is dropped.
        if (cameraNotifyModel.getHashCode() == System.identityHashCode(this)) {
            switch (cameraNotifyModel.getStatus()) {
                case 1:
                    resultSuccess(2000, String.valueOf(cameraNotifyModel.getObj()));
                    break;
                case 2:
                    resultError(1999, cameraNotifyModel.getErrorCode(), cameraNotifyModel.getErrorMsg());
                    break;
            }
        }
    }

    /**
     * Status 1 posts message 7200 with arg 0 and the payload, and status 2 posts it with arg 1 and
     * the error text. startPtz posts the same code, so the UI receives both results through one
     * message.
     */
    private void rotateDeal(CameraNotifyModel cameraNotifyModel) {
        if (cameraNotifyModel.getHashCode() != System.identityHashCode(this)) {
            return;
        }
        switch (cameraNotifyModel.getStatus()) {
            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(7200, 0, cameraNotifyModel.getObj()));
                break;
            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(7200, 1, cameraNotifyModel.getErrorMsg()));
                break;
        }

    }

    /**
     * Has no identity check. On success it reports the sleep state read from mMQTTCamera, not the
     * event payload.
     */
    private void sleepEventDeal(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getStatus()) {
            case 1:
                resultSuccess(2082, mMQTTCamera.isSleepOpen());
                break;
            case 2:
                resultError(2082, cameraNotifyModel.getErrorCode(), cameraNotifyModel.getErrorMsg());
                break;
        }
    }

    /**
     * Only sets the inherited selfRemove flag; the base class decides what that flag changes.
     */
    public void onEvent(SelfRemove selfRemove){
        this.selfRemove = true;
    }

    /**
     * Forwards only the VIDEO_INFO sub-action, and only while isFont is true.
     */
    private void cloudvideoEventDeal(CameraNotifyModel cameraNotifyModel) {
        if (cameraNotifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.VIDEO_INFO) {
            if (isFont)
                mHandler.sendMessage(MessageUtil.getMessage(2080, 1, cameraNotifyModel.getObj()));
        }
    }

    /**
     * Only REQUEST_STATUS is passed on, as a success under 3010. Other sub-actions are ignored.
     */
    private void firmwareVersionDeal(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getSubAction()) {
            case REQUEST_STATUS:
                L.d(TAG, "get a firmwareVersionDeal REQUEST_STATUS" );
                resultSuccess(3010, cameraNotifyModel.getObj());
                break;
        }
    }

    /**
     * The base constructor runs first so that getDevId and the inherited camera fields are ready.
     * HBusiness must exist before the theme call that receives it.
     */
    public CameraPanelModel(Context context, SafeHandler mHandler, String devId) {
        super(context, devId, mHandler);
        mHBusiness = new HBusiness();
        CameraSettingThemeUtils.getCameraThemeUI(context, mHBusiness,devId, 2, 1);

        sharedPreferencesUtil = new SharedPreferencesUtil(context, devId);
    }

    /**
     * Returns the support check for the ipc_float_osd data point as it is, so true means the point
     * is supported. It returns false when mMQTTCamera is null.
     */
    @Override
    public boolean isNotSupportOSDByDevice() {
        //Checks the device's floating OSD data point
        return mMQTTCamera == null ? false : mMQTTCamera.querySupportByDPCode("ipc_float_osd");
    }

    /**
     * Requires mMQTTCamera to be non-null; this method has no guard.
     */
    @Override
    public void enableDeviceSleep(boolean enable) {
        mMQTTCamera.enableSleep(enable);
    }

    @Override
    public boolean isDeviceSleep() {
        return mMQTTCamera.isSleepOpen();
    }

    @Override
    public boolean isPreview() {
        return isPreview;
    }


    @Override
    public boolean isTalking() {
        return isTalking;
    }

    @Override
    public void setReConnectOnListener(OnReConnectListener mReConnectListener) {
        this.mReConnectListener = mReConnectListener;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Returns false only for muteValue 0. Both 1 and the unknown -1 give true.
     */
    @Override
    public boolean isMuting() {
        return muteValue == 0 ? false : true;
    }

    /**
     * Returns false when mMQTTCamera is null. Support is checked on the PTZ manager rather than on
     * the camera itself.
     */
    @Override
    public boolean isSupportPTZ() {
        //This method is used to determine whether PTZ is supported
        return mMQTTCamera != null && mMQTTCamera.getPTZManager().querySupportByDPCode("ptz_control");
    }


    @Override
    public boolean isFont() {
        return isFont;
    }

    @Override
    public boolean isSupportScaleButton() {
        return mMQTTCamera != null && mMQTTCamera.querySupportByDPCode("ipc_magnification");
    }

    /**
     * Looks up the config through the SDK singleton on every call. It returns 0 if the instance or
     * the config for this devId is missing.
     */
    @Override
    public float getMaxScaleFactor() {
        ICameraConfigInfo mCameraConfig = null;
        IThingIPCCore mCameraInstance = ThingIPCSdk.getCameraInstance();
        if (mCameraInstance != null) mCameraConfig = mCameraInstance.getCameraConfig(getDevId());
        if (mCameraConfig != null) return mCameraConfig.getMaxScaleFactor();
        return 0;
    }

    /**
     * Reports the P2P object's isConnecting state, and false when there is no P2P object.
     */
    @Override
    public boolean isConnect() {
        return mThingSmartCamera != null && mThingSmartCamera.isConnecting();
    }

    /**
     * A second call before the first one's callback returns at once. Each outcome does three
     * things: it posts 2033 (arg 0, or arg 1 with errCode), broadcasts a CONNECT event stamped
     * with this instance's hash, and releases isRequesting.
     */
    @Override
    public void connect() {
        if (mThingSmartCamera == null) {
            return;
        }
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        mThingSmartCamera.connect(getDevId(), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(CameraPanelModel.this));
                isRequesting = false;
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1, errCode));
                CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START, String.valueOf(errCode), "", System.identityHashCode(CameraPanelModel.this));
                isRequesting = false;
            }
        });
    }

    /**
     * Clears isRequesting even when there is no camera, so that connect can be tried again. The
     * callback of an earlier connect still clears it again when it arrives.
     */
    @Override
    public void disconnect() {
        if (mThingSmartCamera != null){
            mThingSmartCamera.disconnect(null);
        }
        isRequesting = false;
    }

    /**
     * Base teardown runs first; then HBusiness is destroyed and nulled so it is not released
     * twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHBusiness != null) {
            mHBusiness.onDestroy();
            mHBusiness = null;
        }
    }

    /**
     * isTalking becomes true only when the SDK confirms. Success posts 2022 and failure posts
     * 2021.
     */
    @Override
    public void startTalk() {
        if (mThingSmartCamera == null) {
            return;
        }
        mThingSmartCamera.startAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isTalking = true;
                mHandler.sendEmptyMessage(2022);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isTalking = false;
                mHandler.sendEmptyMessage(2021);
            }
        });
    }

    /**
     * Both outcomes clear isTalking and post 2023, so the UI always leaves talk mode, even when
     * the stop fails.
     */
    @Override
    public void stopTalk() {
        if (mThingSmartCamera == null) {
            return;
        }
        mThingSmartCamera.stopAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isTalking = false;
                mHandler.sendEmptyMessage(2023);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isTalking = false;
                mHandler.sendEmptyMessage(2023);

            }
        });
    }

    /**
     * Toggles between 0 and 1. For example, muteValue 1 requests 0, while 0 or the unknown -1
     * requests 1.
     */
    @Override
    public void switchMute() {
        setMute(muteValue == 1 ? 0 : 1);
    }

    /**
     * Forces mute 1 on the live stream without touching muteValue, so setResumeMute can restore
     * the remembered value afterwards.
     */
    @Override
    public void setPauseMute() {
        if (mThingSmartCamera == null) {
            return;
        }
        mThingSmartCamera.setMute(ICameraP2P.PLAYMODE.LIVE, 1, null);
    }

    /**
     * Re-applies muteValue with no callback. If no mute state has been read yet, it sends -1.
     */
    @Override
    public void setResumeMute() {
        if (mThingSmartCamera == null) {
            return;
        }
        mThingSmartCamera.setMute(ICameraP2P.PLAYMODE.LIVE, muteValue, null);
    }

    /**
     * Publishes the direction's data-point value on "ptz_control". The outcome is posted as 7200
     * with arg 0 or arg 1 and a null payload. Requires mMQTTCamera to be non-null.
     */
    @Override
    public void startPtz(PTZDirection ptzDirection) {
        String key = "ptz_control";
        mMQTTCamera.getPTZManager().publishDps(key, ptzDirection.getDpValue(), new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                mHandler.sendMessage(MessageUtil.getMessage(7200, 1, null));
            }

            @Override
            public void onSuccess() {
                mHandler.sendMessage(MessageUtil.getMessage(7200, 0, null));
            }
        });
    }

    /**
     * Has no callback, so a failed stop is never reported.
     */
    @Override
    public void stopPtz() {
        mMQTTCamera.getPTZManager().publishDps("ptz_stop", Boolean.TRUE, null);
    }

    /**
     * Only recordPath is handed to the SDK. isRecording follows the callback: success posts 2019
     * and failure posts 2018.
     */
    @Override
    public void startVideoRecord(String recordPath, String path) {
        if (mThingSmartCamera == null) {
            return;
        }
        mThingSmartCamera.startRecordLocalMp4(recordPath, mContext, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isRecording = true;
                mHandler.sendEmptyMessage(2019);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
                mHandler.sendEmptyMessage(2018);
            }
        });
    }

    /**
     * Also runs on its own after SESSION events and stream format changes. Success posts 2020 with
     * arg 0 and the SDK data, failure with arg 1, and both clear isRecording.
     */
    @Override
    public void stopVideoRecord() {
        if (mThingSmartCamera == null) {
            return;
        }
        mThingSmartCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isRecording = false;
                mHandler.sendMessage(MessageUtil.getMessage(2020, 0, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
                mHandler.sendMessage(MessageUtil.getMessage(2020, 1));
            }
        });
    }

    /**
     * Clears isRecording on either outcome without posting anything, for callers that must not
     * trigger the UI's record-finished handling.
     */
    @Override
    public void stopVideoRecordWithoutCallback() {
        if (mThingSmartCamera == null) {
            return;
        }
        mThingSmartCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isRecording = false;
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
            }
        });
    }

    /**
     * Success posts 2017 with arg 0 and the SDK data; failure posts 2017 with arg 1.
     */
    @Override
    public void snapShot(String path) {
        if (mThingSmartCamera == null) {
            return;
        }
        mThingSmartCamera.snapshot(path, mContext, ICameraP2P.PLAYMODE.LIVE, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 0, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 1));
            }
        });
    }

    /**
     * Has no callback, so nothing is reported to the UI either way.
     */
    @Override
    public void snapshot(String path, String name) {
        if (mThingSmartCamera == null) {
            return;
        }
        mThingSmartCamera.snapshotSilence(path,name);
    }

    /**
     * Hands the view object to the P2P camera to render into. Nothing happens when there is no P2P
     * object.
     */
    @Override
    public void bindMonitor(Object monitor) {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.generateCameraView(monitor);
        }
    }

    /**
     * Reads the mCurrentVideoClarity field directly, so a stored clarity applies only if
     * getCurrentVideoClarity has run first. A failure with sessionId -1 or errCode -20002
     * disconnects, which also frees isRequesting for a fresh connect. The broadcast failure
     * carries the fixed code "10004", not errCode.
     */
    @Override
    public void startPreview() {
        if (mThingSmartCamera == null) return;
        mThingSmartCamera.startPreview(mCurrentVideoClarity, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isPreview = true;
                mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(CameraPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isPreview = false;
                if (sessionId == -1 || errCode == -20002) {
                    disconnect();
                }
                mHandler.sendMessage(MessageUtil.getMessage(2041, 1));
                CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START, "10004", "", System.identityHashCode(CameraPanelModel.this));
            }
        });
    }

    /**
     * isPreview is cleared before the SDK call, and both callback outcomes are ignored, so the
     * flag reads false even if the stop fails.
     */
    @Override
    public void stopPreview() {
        if (mThingSmartCamera == null) return;
        isPreview = false;
        mThingSmartCamera.stopPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
            }
        });
    }

    /**
     * Returns -1 when there is no store or no stored "callmode".
     */
    @Override
    public int getCallMode() {
        if (sharedPreferencesUtil != null)
            return sharedPreferencesUtil.getIntValue("callmode", -1);
        else {
            return -1;
        }
    }

    /**
     * For status -105 or -3, a listener whose interceptReConnect returns true stops the base
     * handling. Every other status always reaches the base. The listener is copied into a local
     * first, so a setReConnectOnListener(null) between the null check and the call cannot cause a
     * NullPointerException.
     */
    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
        L.d(TAG, "onSessionStatusChanged: sessionStatus: " + sessionStatus);
        if ( sessionStatus == -105 || sessionStatus == -3 ) {
            OnReConnectListener listener = mReConnectListener;
            if (listener != null && listener.interceptReConnect()) {
                return;
            }
        }
        super.onSessionStatusChanged(camera, sessionId, sessionStatus);
    }

    /**
     * Changes nothing on the device. It posts the stored call mode, or -1, as 2094 with arg 0.
     */
    @Override
    public void setLocalCallMode() {
        mHandler.sendMessage(MessageUtil.getMessage(2094, 0, getCallMode()));
    }

    /**
     * The siren methods delegate to mMQTTCamera without a null guard. The result of
     * requestAlertSiren is not returned here.
     */
    @Override
    public boolean isSupportAlertSiren() {
        return mMQTTCamera.isSupportAlertSiren();
    }

    @Override
    public boolean isOpenAlertSiren() {
        return mMQTTCamera.isOpenAlertSiren();
    }

    @Override
    public void requestAlertSiren(boolean status) {
        mMQTTCamera.requestAlertSiren(status);
    }


    @Override
    public int getVideoNum() {
        if (sharedPreferencesUtil != null)
            return sharedPreferencesUtil.getIntValue("video_num", -1);
        else {
            return -1;
        }
    }

    /**
     * Example: 1920x1080 gives 1920/1080 ≈ 1.78. Before any frame both sizes are 0, so it returns
     * 0 instead of dividing by zero.
     */
    @Override
    public float getVideoAspectRadio() {
        if (curWidth > 0 && curHeight > 0) {
            return curWidth * 1.0f / curHeight;
        } else {
            return 0;
        }

    }

    /**
     * On success the SDK's echoed data is parsed with Integer.parseInt and stored, rather than the
     * argument, so a non-numeric reply would throw inside the callback. A temporary store for
     * devId is built if the shared one is null. Success posts 2054 with the value; failure posts
     * 2054 with arg 1 and leaves the clarity unchanged.
     */
    @Override
    public void setVideoClarity(int vedioClarity) {
        if (mThingSmartCamera == null) return;
        mThingSmartCamera.setVideoClarity(vedioClarity, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mCurrentVideoClarity = Integer.parseInt(data);
                if (sharedPreferencesUtil != null) {
                    sharedPreferencesUtil.putIntValue("camera_video_clarity", mCurrentVideoClarity);
                } else if (getDevId() != null) {
                    SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(mContext, getDevId());
                    sharedPreferencesUtil.putIntValue("camera_video_clarity", mCurrentVideoClarity);
                }
                mHandler.sendMessage(MessageUtil.getMessage(2054, 0, mCurrentVideoClarity));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2054, 1));
            }
        });
    }

    /**
     * Refreshes the field from the stored preference and uses the current field as the default.
     * This also changes what the next startPreview sends.
     */
    @Override
    public int getCurrentVideoClarity() {
        if (sharedPreferencesUtil != null) {
            mCurrentVideoClarity = sharedPreferencesUtil.getIntValue("camera_video_clarity", mCurrentVideoClarity);
        }
        return mCurrentVideoClarity;
    }

    @Override
    public int getSdkProvider() {
        return super.getSdkProvider();
    }

    /**
     * muteValue takes the SDK's echoed data, not the requested value, and is parsed as an int.
     * Success posts 2024 with it; failure posts 2024 with arg 1 and keeps the old value.
     */
    @Override
    public void setMute(final int mute) {
        if (mThingSmartCamera == null) {
            return;
        }
        mThingSmartCamera.setMute(ICameraP2P.PLAYMODE.LIVE, mute, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                muteValue = Integer.parseInt(data);
                mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2024, 1));

            }
        });
    }

    /**
     * Reads the live mute state synchronously from the P2P object and posts it as 2090.
     */
    @Override
    public void updateMuteValue() {
        if (mThingSmartCamera == null) {
            return;
        }
        muteValue = mThingSmartCamera.getMute(ICameraP2P.PLAYMODE.LIVE);
        mHandler.sendMessage(MessageUtil.getMessage(2090, 0, muteValue));
    }

    @Override
    public int getMuteValue() {
        return muteValue;
    }

    @Override
    public boolean isSupportSleep() {
        return mMQTTCamera.isSupportSleep();
    }

    /**
     * Base handling runs first. SLEEP and FIRMWARE_UPGRADE are handled only while isFont is true.
     * SESSION has no identity check: it stops any recording and talk, whose callbacks then post
     * their own messages, and marks preview off.
     */
    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        switch (cameraNotifyModel.getAction()) {
            case SLEEP:
                if (!isFont) {
                    return;
                }
                sleepEventDeal(cameraNotifyModel);
                break;
            case WIFI_SIGNAL:
                parseWifiSignal(cameraNotifyModel);
                break;
            case ALERT_SIREN:
                alertSirenEventDeal(cameraNotifyModel);
                break;
            case SESSION:
                if (isRecording) {
                    stopVideoRecord();
                }
                if (isTalking) {
                    stopTalk();
                }
                isPreview = false;
                break;
            case FIRMWARE_UPGRADE:
                if (isFont) {
                    firmwareVersionDeal( cameraNotifyModel );
                }
                break;
        }
    }

    /**
     * The base class handles the frame first. The first frame posts 2111. Because the stored
     * format starts at 0, the first frame always updates it. A later change during recording, such
     * as 1280x720 to 1920x1080, stops the recording and posts 2029.
     */
    @Override
    public void onReceiveFrameYUVData(int frameType, ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, ThingVideoFrameInfo frameInfo, Object camera) {
        super.onReceiveFrameYUVData(frameType, yBuffer, uBuffer, vBuffer, frameInfo, camera);
        if (frameInfo == null) return;
        if (frameInfo.isFirstFrame()) {
            mHandler.sendMessage(MessageUtil.getMessage(2111, 0 ));
        }
        if ((curWidth != frameInfo.nWidth) || (curHeight != frameInfo.nHeight) || (codecId != frameInfo.codecId)) {
            codecId = frameInfo.codecId;
            curWidth = frameInfo.nWidth;
            curHeight = frameInfo.nHeight;
            if (isRecording) {
                stopVideoRecord();
                mHandler.sendMessage(MessageUtil.getMessage(2029, 0));
            }
        }
    }

    /**
     * Both requests delegate to mMQTTCamera without a null guard and return nothing here.
     */
    @Override
    public void requestWifiSignal() {
        mMQTTCamera.requestWifiSignal();
    }

    @Override
    public void requestWirelessWakeValue() {
        mMQTTCamera.requestWirelessWakeValue();

    }

    @Override
    public boolean inOnline() {
        return super.inOnline();
    }

    /**
     * Requires the inherited mDeviceBean to be non-null.
     */
    @Override
    public String getDeviceName() {
        return mDeviceBean.getName();
    }

    /**
     * Returns null if there is no data-point camera or it lacks electric-mode support.
     */
    @Override
    public Object getElectricMode() {
        if (mMQTTCamera == null) {
            return null;
        }
        if (mMQTTCamera.isSupportElectricMode()) {
            return mMQTTCamera.getElectricModeValue();
        }
        return null;
    }

    /**
     * Returns a boxed 0, not null, when there is no data-point camera or no electricity support.
     */
    @Override
    public Object getWirelessElectricity() {
        if (mMQTTCamera == null) {
            return 0;
        }
        if (mMQTTCamera.isSupportElectric()) {
            return mMQTTCamera.getElectricValue();
        }
        return 0;
    }


    /**
     * Acts only when the network becomes available. A live connection is dropped directly and
     * isRequesting freed, so the UI can reconnect on the new network. Foreground panels are told
     * through 2034 with arg 0.
     */
    @Override
    public void onEvent(NetWorkStatusEventModel eventModel) {
        if (eventModel.isAvailable()) {
            if (isConnect()){
                if (mThingSmartCamera!=null)
                    mThingSmartCamera.disconnectDirect(null);
                isRequesting = false;
            }
            if (isFont)
            mHandler.sendMessage(MessageUtil.getMessage(2034,0));
        }
    }
}
