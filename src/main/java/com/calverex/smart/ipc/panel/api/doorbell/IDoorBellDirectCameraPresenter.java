package com.calverex.smart.ipc.panel.api.doorbell;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** What the doorbell call screen asks of its presenter. */
public interface IDoorBellDirectCameraPresenter extends IBasePresenter<IDoorBellDirectCameraPanelModel, IDoorBellDirectCameraView> {
    IDoorBellDirectCameraPanelModel getModel();

    void setMessageId(String messageId);

    int getSdkProvider();

    void generateMonitor(Object surface);

    void initMedia();

    void stopMedia();

    boolean isAccept();

    void doRetry();

    void startTalk();

    void stopTalk();

    void hangOff();

    void cancel();

    void finishDoorBellCall();

    void onPause();

    void turnOnSound();

    void turnOffSound();

    void openDoor();

    void openDoorRequest();

    void closeUnlock();

    boolean hasBindLock();

    void changeLockStatus(String lockId, boolean isSupport);

    void changeVoice(VoiceTypeBean voiceTypeModel);

    int selectLastChangeVoiceMode();

    boolean isSupportHideVoiceChange();

    boolean isSupportReply();

    boolean isOnlySingleTalk();

    void reply(AudioBean bean);

    void getReplyData(Function2<? super Boolean, ? super List<? extends AudioBean>, Unit> onComplete);

    boolean startSingeSpeaking();

    void stopSingleSpeaking();
}
