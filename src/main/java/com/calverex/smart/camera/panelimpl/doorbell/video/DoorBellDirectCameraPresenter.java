/*
 * Drives a doorbell call screen: it connects to the camera stream, plays video, opens two-way talk
 * once this device has answered the call, unlocks a bound door lock remotely and sends canned
 * voice replies. The view calls presenter methods, which delegate to the model with success and
 * failure lambdas. Each lambda returns null for Kotlin's Unit and reports back to the view only
 * when mIView is non-null. The current call is identified by messageId, and isAccept asks the SDK
 * whether that call was answered here, so setMessageId must run before any accept-dependent step.
 * Observed device messages drive the unlock flow, with two flags keeping the slider and the result
 * each from showing twice.
 */
package com.calverex.smart.camera.panelimpl.doorbell.video;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraPresenter;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPanelModel;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPresenter;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraView;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.component.media.MediaUtils;
import com.calverex.stencil.component.media.PlayMediaEnum;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class DoorBellDirectCameraPresenter extends BaseCameraPresenter<IDoorBellDirectCameraPanelModel, IDoorBellDirectCameraView> implements IDoorBellDirectCameraPresenter {

    private final Context mContext;
    private static final String TAG = "DoorBellDirectPresenter";
    /**
     * Identifies the current call; isAccept, hangOff, cancel and the answer in handleSpeak all
     * pass it to the SDK doorbell manager.
     */
    private String messageId;
    /**
     * Filled in asynchronously by queryBoundDoorLock; while empty, hasBindLock is false and
     * openDoor does nothing.
     */
    private String bindLockId;
    /**
     * Latch letting only the first unlock result per slider display reach the view;
     * showSlideUnlockView clears it.
     */
    private boolean isShowedUnlockResult = false;
    /**
     * Stops repeated positive unlock-request states from reopening the slider; cleared by a
     * non-positive state, closeUnlock and openDoorRequest.
     */
    private boolean isOpening = false;

    public DoorBellDirectCameraPresenter(Context context, String devId) {
        super(devId);
        mContext = context;
    }

    @Override
    public IDoorBellDirectCameraPanelModel getModel() {
        // Builds a new model bound to this presenter's context and device id on every call.
        return new DoorBellDirectCameraPanelModel(mContext, devId);
    }

    @Override
    public void closeUnlock() {
        // The close request is sent only when the device supports remote unlock requests, but the
        // flag is cleared regardless so the next positive request shows the slider again.
        if (mIModel.isSupportRemoteUnlockRequest()) {
            mIModel.sendRemoteUnlockCloseRequest();
        }
        isOpening = false;
    }

    @Override
    public void onCreate() {
        // The three queries are independent; each reports its result through its own callback.
        queryBoundDoorLock();
        getSupportVoiceType();
        accessLockSupport();
    }

    @Override
    public void onResume() {
        mIModel.onResume();

        // After the model resumes, the stream is reconnected and played again if the device is
        // online.
        doRetry();
    }

    @Override
    public void onDestroy() {
        stopMedia();
        mIModel.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onObserver() {
        super.onObserver();

        // Each type is registered with the value class that onObserverChanged casts to, so a
        // registration and its cast must change together.
        observer("4110", Integer.class);
        observer("4111", Boolean.class);
        observer("4112", Integer.class);
        observer("4113", Integer.class);
        observer("4115", Integer.class);
        observer("4120", Boolean.class);
    }

    @Override
    public void onObserverChanged(String msgType, Object value, @Nullable LiveDataObserver observer) {
        // Routes each registered message type to its handler; unregistered types are ignored.
        switch (msgType) {
            case "4120":
                if (mIView != null)
                    mIView.finishDoorBellCall();
                break;
            case "4110":
                handleUnlockRequest((Integer) value);
                break;
            case "4111":
                handleUnlockResult((Boolean) value);
                break;
            case "4112":
                handleUnlockMonitor((Integer) value);
                break;
            case "4113":
                handleBluetoothUnlockResult((Integer) value);
                break;
            case "4115":
                if (mIView != null) {
                    mIView.updateSupportLock((Integer) value);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when the call was answered here. A state of 0 or below shows the accept-open view
     * and clears isOpening. With two successive messages of state 1, only the first shows the
     * slider, because isOpening is then true.
     */
    private void handleUnlockRequest(int state) {
        if (isAccept()) {
            if (state <= 0) {
                if (mIView != null) {
                    mIView.showAcceptOpenView();
                }
                isOpening = false;
                return;
            }
            if (!isOpening) {
                showSlideUnlockView();
                isOpening = true;
            }

        }
    }

    private void handleUnlockResult(boolean state) {
        // Loading was left visible by openDoorRequest when the device reports results through data
        // points; it is hidden here.
        if (isAccept() && mIView != null) {
            mIView.hideLoading();
            showUnlockResult(state);
        }
    }

    private void handleUnlockMonitor(int result) {
        if (isAccept() && mIView != null) {
            mIView.hideLoading();
            // Zero means success, so a result of 3 shows a failed unlock and is logged.
            showUnlockResult(result == 0);

            if (result != 0) {
                L.i("DoorBellDirectCameraPresenter", "unlock failed:" + result);
            }
        }
    }

    private void handleBluetoothUnlockResult(int result) {
        if (isAccept() && mIView != null) {
            mIView.hideLoading();
            // The raw result is passed to the view unchanged for it to interpret.
            mIView.handleBluetoothUnlockResult(result);
        }
    }

    /**
     * On success, the call is first answered with messageId if it has not been answered here yet,
     * so starting talk also answers the call; the view gets the outcome either way.
     */
    private void handleSpeak(boolean result) {
        if (result) {
            if (!isAccept()) {
                ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().answerDoorBellCall(messageId);
            }
            turnOnSound();
        }
        if (mIView != null) {
            mIView.showSpeakView(result);
        }
    }

    @Override
    public void doRetry() {
        // An offline device is not connected at all. Otherwise, once connected, play starts, and
        // talk also starts if the call was already answered here.
        if (!mIModel.inOnline()) {
            return;
        }
        connect((aBoolean) -> {
            if (aBoolean) {
                if (mIView != null) {
                    startPlay();
                    if (isAccept()) {
                        startTalk();
                    }
                }
            }
            return null;
        });
    }

    /**
     * Shows the streaming status text before starting, then tells the view whether the call is
     * answered so it can pick its playing layout.
     */
    private void startPlay() {
        if (mIView != null) {
            mIView.showCameraInfoConnect(mContext.getString(R.string.ipc_status_stream));
        }
        mIModel.startPlay(() -> {
            if (mIView != null) {
                mIView.showCameraPlayView(isAccept());
            }
            return null;
        }, () -> {
            if (mIView != null) {
                mIView.showCameraInfoFailed();
            }
            return null;
        });
    }


    /**
     * An existing connection invokes the callback at once. Otherwise each of the model's two
     * callbacks invokes it once; the success path rechecks isConnect and reports false if the
     * attempt ended without a connection.
     */
    private void connect(Function1<Boolean, Unit> callback) {
        if (mIModel.isConnect()) {
            callback.invoke(true);
            return;
        }

        L.d(TAG, "connect requestCameraInfo --------------");
        mIView.showCameraInfoConnect(mContext.getString(R.string.ipc_errmsg_stream_connect));

        mIModel.connect(() -> {
            if (mIModel.isConnect()) {
                L.d(TAG, "connect p2p requestCameraInfo success");
                callback.invoke(true);
            } else {
                L.d(TAG, "connect p2p requestCameraInfo failure");
                if (mIView != null) {
                    mIView.showCameraInfoFailed();
                }
                callback.invoke(false);
            }
            return null;
        }, () -> {
            L.d(TAG, "connect p2p requestCameraInfo failure");
            if (mIView != null) {
                mIView.showCameraInfoFailed();
            }
            callback.invoke(false);
            return null;
        });
    }

    /**
     * Offers a fixed set of five voice types, numbered 0 to 4, directly to the view.
     */
    public void getSupportVoiceType() {
        List<VoiceTypeBean> voiceList = new ArrayList<>();
        voiceList.add(new VoiceTypeBean(0));
        voiceList.add(new VoiceTypeBean(1));
        voiceList.add(new VoiceTypeBean(2));
        voiceList.add(new VoiceTypeBean(3));
        voiceList.add(new VoiceTypeBean(4));
        mIView.updateTheIntercomSoundEffects(voiceList);
    }

    @Override
    public void finishDoorBellCall() {
        // Talk, playback and ringtone stop first, then the call is hung up only if it was answered
        // here.
        stopTalk();
        stopPlay();
        stopMedia();

        if (isAccept()) {
            hangOff();
        }

        String inPreviewDevId = ActivityUtils.getInScreenCameraDeviceId();
        // The connection is kept when this device is the one currently shown in the camera
        // preview, so that screen keeps its stream; an empty preview id means disconnect.
        if (TextUtils.isEmpty(inPreviewDevId) || !inPreviewDevId.equals(devId)) {
            mIModel.disconnect();
        } else {
            L.i(TAG, "inPreviewDevId true");
        }
    }

    @Override
    public void stopTalk() {
        // Guarded so that stop is requested only while talk is active.
        if (mIModel.isTalking()) {
            mIModel.stopTalk(null, null);
        }

    }

    public void stopPlay() {
        if (mIModel.isPlaying()) {
            mIModel.stopPlay(null, null);
        }
    }

    @Override
    public void initMedia() {
        // Any exception while starting the looping ringtone is ignored, so the call screen still
        // opens without sound.
        try {
            long[] times = new long[]{2000, 1000};
            MediaUtils.playMedia(mContext, true, true, times, true, PlayMediaEnum.LONGBELL);
        } catch (Exception e) {
        }
    }

    @Override
    public void stopMedia() {
        MediaUtils.stopMedia(mContext);
    }

    @Override
    public boolean isAccept() {
        // True only when the SDK doorbell exists and a call model for messageId exists and reports
        // it was answered by this device; false in every other case.
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingDoorBellCallModel model = ThingIPCSdk.getDoorbell()
                    .getIPCDoorBellManagerInstance()
                    .getCallModelByMessageId(messageId);
            if (model != null && model.isAnsweredBySelf()) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void openDoor() {
        // Checks run in order: a bound lock, a known device for it, that device online, remote
        // unlock supported. The first failed check shows its toast or notice and stops, and only
        // when all pass does the slider appear.
        if (hasBindLock()) {
            DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(bindLockId);
            if (deviceBean == null) {
                mIView.showToast(R.string.no_device_found);
                return;
            }
            if (!deviceBean.getIsOnline()) {
                mIView.showToast(R.string.equipment_offline);
                return;
            }

            if (!mIModel.isSupportRemoteUnlockRequest()) {
                mIView.showRemoteUnlockNotSupport();
                return;
            }

            showSlideUnlockView();
        }
    }

    public void queryBoundDoorLock() {
        // On success the id is stored and the lock view is considered; no failure callback is
        // passed.
        mIModel.getBindList((id) -> {
            bindLockId = id;
            showDoorLockView();
            return null;
        }, null);
    }

    public void showDoorLockView() {
        // All three conditions must hold, so a lock found before the call is answered is not shown
        // by this call.
        if (hasBindLock() && isAccept() && mIView != null) {
            mIView.showDoorLock();
        }
    }

    @Override
    public boolean hasBindLock() {
        return !TextUtils.isEmpty(bindLockId);
    }

    @Override
    public void openDoorRequest() {
        // Loading stays visible on success when the device reports unlock results through any of
        // the three data-point mechanisms; the 4111, 4112 or 4113 handlers hide it later. Without
        // them it is hidden at once. Both outcomes reset the slider, and isOpening is cleared as
        // soon as the request is issued, before either callback runs.
        mIView.showLoading();
        mIModel.openDoorRequest(bindLockId, (success) -> {
            if (isAccept() && mIView != null) {
                if (mIModel.isSupportRemoteUnlockResult() || mIModel.isSupportRemoteUnlockMonitor() || mIModel.isSupportRemoteUnlockBluetooth()) {
                    L.i(TAG, "unlock success, waiting for dp update");
                } else {
                    mIView.hideLoading();
                    L.i(TAG, "unlock success, no dp ");
                }
                mIView.showResetSlideUnlockView();
                mIView.showAcceptOpenView();
            }
            return null;
        }, () -> {
            if (isAccept() && mIView != null) {
                mIView.hideLoading();
                mIView.showResetSlideUnlockView();
                mIView.showRemoteUnlockFailed();
            }
            return null;
        });
        isOpening = false;
    }

    public void accessLockSupport() {
        // When the model has loaded lock support, the view receives the same list that
        // getLockModel returns.
        mIModel.accessLockSupport(() -> {
            if (mIView != null) {
                mIView.showSupportLocks(mIModel.getLockModel());
            }
            return null;
        });
    }

    public List<CameraLockBean> getLockModel() {
        return mIModel.getLockModel();
    }

    @Override
    public void changeLockStatus(String lockId, boolean isSupport) {
        // The outcome is reported only as a success or failure toast.
        mIModel.changeLockStatus(lockId, isSupport, () -> {
            if (mIView != null) {
                mIView.showToast(R.string.success);
            }
            return null;
        }, () -> {
            if (mIView != null) {
                mIView.showToast(R.string.fail);
            }
            return null;
        });
    }

    @Override
    public void changeVoice(VoiceTypeBean voiceTypeModel) {
        mIModel.changeVoice(voiceTypeModel);
    }

    @Override
    public void reply(AudioBean bean) {
        // The business code is fetched first, and the reply is sent only inside that callback as
        // JSON with "code" and the chosen audio "id". A successful reply also ends the call
        // through the view; both outcomes hide loading.
        mIModel.getBizCodeByPid(bizCode -> {

            JSONObject replyMsgJSON = new JSONObject();

            replyMsgJSON.put("code", bizCode);
            replyMsgJSON.put("id", bean.getId());

            L.d(TAG, "chooseAudioId: replyMsg: " + replyMsgJSON.toJSONString() + " toString: " + replyMsgJSON);

            mIModel.replyVoice(replyMsgJSON.toJSONString(), () -> {
                if (mIView != null) {
                    mIView.hideLoading();
                    mIView.showReplySuccess();
                    mIView.finishDoorBellCall();
                }
                return null;
            }, () -> {
                if (mIView != null) {
                    mIView.hideLoading();
                    mIView.showToast(R.string.fail);
                }
                return null;
            });
            return null;
        });
    }

    @Override
    public boolean isSupportReply() {
        return mIModel.isSupportReply();
    }

    @Override
    public void getReplyData(@Nullable Function2<? super Boolean, ? super List<? extends AudioBean>, Unit> onComplete) {
        // A null onComplete is allowed; otherwise the model's result is forwarded unchanged.
        mIModel.getReplyData((isSuccess, list) -> {
            if (onComplete != null) {
                onComplete.invoke(isSuccess, list);
            }
            return null;
        });
    }


    @Override
    public int getSdkProvider() {
        return mIModel.getSdkProvider();
    }

    @Override
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public void generateMonitor(Object surface) {
        mIModel.generateMonitor(surface);
    }

    @Override
    public void startTalk() {
        // Does nothing while already talking or without a view. Single-talk devices start no audio
        // here; they show the single-talk UI and go through handleSpeak(true), which answers the
        // call and turns sound on.
        if (mIModel.isTalking() || mIView == null) return;
        if (mIModel.isOnlySingleTalk()) {
            mIView.showSingleTalk();
            handleSpeak(true);
            return;
        }
        if (PermissionUtils.hasRecordPermission()) {
            mIView.showLoading();

            mIModel.startTalk(() -> {
                if (mIView != null) {
                    mIView.hideLoading();
                }
                handleSpeak(true);
                return null;
            }, () -> {
                if (mIView != null) {
                    mIView.hideLoading();
                }
                handleSpeak(false);
                return null;
            });
        } else {
            // Without record permission, only a request with code 11 is made, and talk does not
            // start until startTalk is called again.
            PermissionUtils.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11);
        }
    }

    /**
     * Sound is muted on pause only for a call answered here.
     */
    public void onPauseMute() {
        if (isAccept()) {
            turnOffSound();
        }
    }

    public void onResumeMute() {
        if (isAccept()) {
            // Single-talk mode leaves sound off on resume.
            if (!mIModel.isOnlySingleTalk()) {
                turnOnSound();
            }
        }
    }

    @Override
    public void turnOnSound() {
        // Success shows the speaker as on and failure as off.
        mIModel.startPlaySound(() -> {
            if (mIView != null) {
                mIView.showSpeakerOpera(true);
            }
            return null;
        }, () -> {
            if (mIView != null) {
                mIView.showSpeakerOpera(false);
            }
            return null;
        });
    }

    @Override
    public void turnOffSound() {
        // Uses the same mapping as turnOnSound: success reports true and failure false.
        mIModel.stopPlaySound(() -> {
            if (mIView != null) {
                mIView.showSpeakerOpera(true);
            }
            return null;
        }, () -> {
            if (mIView != null) {
                mIView.showSpeakerOpera(false);
            }
            return null;
        });
    }


    @Override
    public void onPause() {
        // Talk and sound stop before playback, and the model is paused last.
        stopTalk();
        turnOffSound();
        stopPlay();

        mIModel.onPause();
    }

    private void showSlideUnlockView() {
        // Clears the result latch so the result of this new unlock attempt can be shown.
        isShowedUnlockResult = false;
        if (mIView != null) {
            mIView.showSlideUnlockView();
        }
    }

    /**
     * Shows at most one result per slider display; callers check mIView before calling.
     */
    private void showUnlockResult(boolean success) {
        if (isShowedUnlockResult) {
            return;
        }

        mIView.showUnlockResult(success);
        isShowedUnlockResult = true;
    }


    @Override
    public void hangOff() {
        // Skipped when the SDK doorbell is unavailable.
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance()
                    .hangupDoorBellCall(messageId);
        }
    }

    @Override
    public void cancel() {
        cancel(messageId);
    }

    /**
     * Refuses the call with the given id; the no-argument version uses the current messageId.
     */
    public void cancel(String messageId) {
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance()
                    .refuseDoorBellCall(messageId);
        }
    }

    @Override
    public boolean isSupportHideVoiceChange() {
        return mIModel.isSupportHideVoiceChange();
    }

    @Override
    public boolean isOnlySingleTalk() {
        return mIModel.isOnlySingleTalk();
    }

    @Override
    public int selectLastChangeVoiceMode() {
        return mIModel.selectLastChangeVoiceMode();
    }

    @Override
    public boolean startSingeSpeaking() {
        // Any ongoing talk is stopped before restarting. When permission is granted, talk starts
        // without callbacks, and in call mode 1 mute is set to 1 unless already muting; the method
        // returns true. Otherwise it returns false.
        boolean isTalking = mIModel.isTalking();
        L.i(TAG, "isTalking " + isTalking);
        if (isTalking) {
            mIModel.stopTalk(null, null);
        }
        if (PermissionUtils.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11)) {
            mIModel.startTalk(null, null);
            if (mIModel.getCallMode() == 1 && !mIModel.isMuting()) {
                mIModel.setMute(1);
            }
            return true;
        } else {
            PermissionUtils.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11);
        }
        return false;
    }

    @Override
    public void stopSingleSpeaking() {
        // Both outcomes show the single-talk button again, and mute is reset to 0 at once without
        // waiting for the stop to finish.
        mIModel.stopTalk(
                () -> {
                    if (mIView != null) {
                        mIView.showSingleTalkBtn(true);
                    }
                    return null;
                },
                () -> {
                    if (mIView != null) {
                        mIView.showSingleTalkBtn(true);
                    }
                    return null;
                }
        );
        mIModel.setMute(0);
    }

}
