package com.calverex.smart.ipc.panel.api.doorbell;

import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;

import java.util.List;

/** The doorbell call screen as its presenter drives it. */
public interface IDoorBellDirectCameraView {
    void showLoading();

    void hideLoading();

    void showToast(int resId);

    void finishDoorBellCall();

    void showAcceptOpenView();

    void handleBluetoothUnlockResult(int code);

    void showCameraInfoConnect(String message);

    void showCameraInfoFailed();

    void showCameraPlayView(boolean accepted);

    void showDoorLock();

    void showRemoteUnlockFailed();

    void showRemoteUnlockNotSupport();

    void showReplySuccess();

    void showResetSlideUnlockView();

    void showSingleTalk();

    void showSingleTalkBtn(boolean enabled);

    void showSlideUnlockView();

    void showSpeakView(boolean isOpenSpeaker);

    void showSpeakerOpera(boolean status);

    void showSupportLocks(List<CameraLockBean> locks);

    void showUnlockResult(boolean unlock);

    void updateSupportLock(int pos);

    void updateTheIntercomSoundEffects(List<VoiceTypeBean> voiceTypes);

    void onSupportVoiceType(List<VoiceTypeBean> voiceTypes);

    void setCameraViewRotateAngle(int degree);
}
