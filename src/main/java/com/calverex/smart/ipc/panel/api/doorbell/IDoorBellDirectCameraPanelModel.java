package com.calverex.smart.ipc.panel.api.doorbell;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The doorbell call's model: the camera session, talk and sound, bound locks and replies. */
public interface IDoorBellDirectCameraPanelModel extends IBaseModel {
    String getDevId();

    String getDeviceName();

    String getProductId();

    String getUUID();

    int getSdkProvider();

    boolean inOnline();

    boolean isShare();

    boolean isInitCamera();

    boolean isConnect();

    boolean isPlaying();

    boolean isTalking();

    boolean isMuting();

    int getCallMode();

    void connect(Function0<Unit> onSuccess, Function0<Unit> onFailure);

    void disconnect();

    void generateMonitor(Object monitor);

    void startPlay(Function0<Unit> onSuccess, Function0<Unit> onFailure);

    void stopPlay(Function0<Unit> onSuccess, Function0<Unit> onFailure);

    void startTalk(Function0<Unit> onSuccess, Function0<Unit> onFailure);

    void stopTalk(Function0<Unit> onSuccess, Function0<Unit> onFailure);

    void startPlaySound(Function0<Unit> onSuccess, Function0<Unit> onFailure);

    void stopPlaySound(Function0<Unit> onSuccess, Function0<Unit> onFailure);

    void setMute(int mute);

    boolean isOnlySingleTalk();

    boolean isSupportHideVoiceChange();

    void changeVoice(VoiceTypeBean voiceTypeBean);

    int selectLastChangeVoiceMode();

    void getBindList(Function1<String, Unit> onSuccess, Function0<Unit> onFailure);

    void openDoorRequest(String unLockParam, Function1<Boolean, Unit> onSuccess, Function0<Unit> onFailure);

    boolean isSupportRemoteUnlockRequest();

    boolean isSupportRemoteUnlockResult();

    boolean isSupportRemoteUnlockMonitor();

    boolean isSupportRemoteUnlockBluetooth();

    void sendRemoteUnlockCloseRequest();

    void accessLockSupport(Function0<Unit> onSuccess);

    List<CameraLockBean> getLockModel();

    void changeLockStatus(String dpId, boolean isLock, Function0<Unit> onSuccess, Function0<Unit> onFailure);

    boolean isSupportReply();

    void getReplyData(Function2<Boolean, List<AudioBean>, Unit> callback);

    void getBizCodeByPid(Function1<String, Unit> callback);

    void replyVoice(String replyId, Function0<Unit> onSuccess, Function0<Unit> onFailure);
}
