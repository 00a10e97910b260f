/*
 * Backs the panel for a doorbell camera reached directly over P2P. It drives the camera session
 * (connect, preview, two-way talk, mute and voice effect) through mThingSmartCamera, and publishes
 * and reads data points through mMQTTCamera. Cloud business helpers find a bound door lock, unlock
 * it remotely, build the list of lockable data points and fetch the quick-reply audio list.
 * Results come back through Kotlin function callbacks, most of them posted to the UI thread via
 * ThreadEnv.ui(). State shared across calls includes the isPlaying and isTalking flags, the cached
 * reply list and bizCode, the bound lock id with its own listener, and the sorted mSupportLocks
 * list, which data point updates keep current and report through sendLiveData.
 */
package com.calverex.smart.camera.panelimpl.doorbell.video;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.audiomanager.show.PlayListBusiness;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBizCodeBean;
import com.calverex.smart.camera.audiomanager.show.bean.AudioListBean;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraModel;
import com.calverex.smart.camera.panelimpl.doorbell.bean.AudioBeanExtendKt;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorbellLockOrder;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DpInfoBean;
import com.calverex.smart.camera.panelimpl.doorbell.business.DoorbellRemoteUnlockBusiness;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPanelModel;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;
import com.calverex.smart.panel.i18n.api.model.I18nRequestParam;
import com.calverex.smart.panel.i18n.sdk.ThingPanelI18nEntrance;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * the model for the direct doorBell P2P camera
 **/
public class DoorBellDirectCameraPanelModel extends BaseCameraModel implements IDoorBellDirectCameraPanelModel, NetWorkStatusEvent {

    /**
     * Separator for the comma-delimited list of data point ids held in the access_lock_support
     * value, which accessLockSupport splits.
     */
    private static final String SPLIT_FLAT = ",";

    /**
     * Id of the first lock returned by getBindList. An empty or null value means no lock is bound,
     * as hasBindLock checks.
     */
    String bindLockId;

    /**
     * Lock data points the panel can toggle, rebuilt by buildLockBean and sorted by order index.
     * It stays null until accessLockSupport completes, and onDeviceDpUpdate refreshes entries in
     * place by their list position.
     */
    List<CameraLockBean> mSupportLocks;

    /**
     * Device listener for the bound lock, replaced each time getBindList finds a lock. The
     * isSupportRemoteUnlock queries return false while it is null.
     */
    protected IThingMqttCameraDeviceManager mMQTTLock;

    /**
     * Created lazily by whichever of getBindList, openDoorRequest or getLockName runs first, then
     * shared by all of them.
     */
    private DoorbellRemoteUnlockBusiness unlockBusiness;

    /**
     * Created by getReplyData before getBizCodeByPid is called. Both getBizCodeByPid and
     * getPlaylist dereference it directly.
     */
    private PlayListBusiness mPlayListBusiness;

    /**
     * Cached audio business code. It is filled only from a non-null response, so an empty value
     * makes the next getBizCodeByPid call ask the server again.
     */
    private String bizCode;
    /**
     * Cached reply list. Once it is set, getReplyData answers from it without a request, and
     * onDestroy clears it.
     */
    private List<AudioBean> mAudioBeanList;

    /**
     * Set only when preview or talk starts successfully. isPlaying is cleared only by a successful
     * stopPreview, while isTalking is cleared on both outcomes of stopTalk and on a failed start.
     */
    private boolean isPlaying;
    private boolean isTalking;

    public DoorBellDirectCameraPanelModel(Context context, String devId) {
        super(devId);
        // Preferences are scoped to this device id, so the stored voice-changer mode is kept per
        // camera.
        sharedPreferencesUtil = new SharedPreferencesUtil(context, devId);
    }

    private final SharedPreferencesUtil sharedPreferencesUtil;

    @Override
    public boolean isOnlySingleTalk() {
        return mMQTTCamera.querySupportByDPCode("ipc_doorbell_singletalk");
    }

    @Override
    public boolean isSupportReply() {
        return mMQTTCamera.querySupportByDPCode("voice_manager");
    }
    /**
     * the voice message play dp
     *
     * @param replyId the message id
     */
    @Override
    public void replyVoice(String replyId, Function0<Unit> onSuccess, Function0<Unit> onFailure) {
        // Publishes replyId as the value of the voice_message_play data point. Both outcomes are
        // posted to the UI thread, and a null callback is skipped.
        mMQTTCamera.publishDP("voice_message_play", replyId, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsFail(String errorCode, String errorMessage) {
                if (onFailure != null) {
                    ThreadEnv.ui().execute(onFailure::invoke);
                }
            }

            @Override
            public void onPublishDpsSuccess() {
                if (onSuccess != null) {
                    ThreadEnv.ui().execute(onSuccess::invoke);
                }
            }
        });
    }

    @Override
    public void getReplyData(Function2<Boolean, List<AudioBean>, Unit> callback) {
        // On a cache hit the callback gets true and the stored list immediately, on the caller's
        // thread rather than the UI thread.
        if (mAudioBeanList != null) {
            if (callback != null) {
                callback.invoke(true, mAudioBeanList);
            }
            return;
        }
        if (mPlayListBusiness == null) {
            mPlayListBusiness = new PlayListBusiness();
        }

        // Two-step fetch: resolve the business code first, then load the playlist for it. An empty
        // code ends with (false, null).
        getBizCodeByPid(bizCode -> {
            if (TextUtils.isEmpty(bizCode)) {
                if (callback != null) {
                    callback.invoke(false, null);
                }
                return null;
            }
            getPlaylist(bizCode, callback);
            return null;
        });
    }

    @Override
    public void connect(Function0<Unit> onSuccess, Function0<Unit> onFailure) {
        if (mThingSmartCamera != null) {
            // Connects the P2P session for this device id and posts either outcome to the UI
            // thread. When the camera object is absent nothing happens, so neither callback runs.
            mThingSmartCamera.connect(getDevId(), new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (onSuccess != null) {
                        ThreadEnv.ui().execute(onSuccess::invoke);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (onFailure != null) {
                        ThreadEnv.ui().execute(onFailure::invoke);
                    }
                }
            });
        }
    }

    @Override
    public void startPlay(Function0<Unit> onSuccess, Function0<Unit> onFailure) {
        if (mThingSmartCamera != null) {
            // Fallback definition, used when there is no SDK instance, no config for this device,
            // or the config reports a negative value. Example: a configured default of -1 becomes
            // 4, while 2 is used as is.
            int defiaultDefinition = 4;
            IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
            if (cameraInstance != null) {
                ICameraConfigInfo cameraConfig = ThingIPCSdk.getCameraInstance().getCameraConfig(getDevId());
                if (cameraConfig != null) {
                    defiaultDefinition = cameraConfig.getDefaultDefinition();
                    defiaultDefinition = defiaultDefinition >= 0 ? defiaultDefinition : 4;
                }
            }
            mThingSmartCamera.startPreview(defiaultDefinition, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // isPlaying changes only here and in stopPlay's success path, so a failed
                    // start leaves it as it was.
                    isPlaying = true;
                    if (onSuccess != null) {
                        ThreadEnv.ui().execute(onSuccess::invoke);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (onFailure != null) {
                        ThreadEnv.ui().execute(onFailure::invoke);
                    }
                }
            });
        }
    }

    @Override
    public void startTalk(Function0<Unit> onSuccess, Function0<Unit> onFailure) {
        if (mThingSmartCamera != null) {
            // The talk start and the mute request below are issued back to back without waiting.
            // The mute call therefore does not depend on the talk outcome.
            mThingSmartCamera.startAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isTalking = true;
                    if (onSuccess != null) {
                        ThreadEnv.ui().execute(onSuccess::invoke);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    isTalking = false;
                    if (onFailure != null) {
                        ThreadEnv.ui().execute(onFailure::invoke);
                    }
                }
            });
            // Passes a non-zero mode, which isMuting reads as muted. Its result is ignored.
            mThingSmartCamera.setMute(1, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {

                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {

                }
            });
        }
    }

    @Override
    public void startPlaySound(Function0<Unit> onSuccess, Function0<Unit> onFailure) {
        // Mode 0 here and mode 1 in stopPlaySound both go through setCallMute, so the callbacks
        // reach the UI thread.
        setCallMute(0, onSuccess, onFailure);
    }

    @Override
    public void stopPlaySound(Function0<Unit> onSuccess, Function0<Unit> onFailure) {
        setCallMute(1, onSuccess, onFailure);
    }

    @Override
    public void stopTalk(Function0<Unit> onSuccess, Function0<Unit> onFailure) {
        if (mThingSmartCamera != null) {
            // isTalking is cleared whether the stop succeeds or fails, so the flag does not stay
            // true after a stop attempt.
            mThingSmartCamera.stopAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isTalking = false;
                    if (onSuccess != null) {
                        ThreadEnv.ui().execute(onSuccess::invoke);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    isTalking = false;
                    if (onFailure != null) {
                        ThreadEnv.ui().execute(onFailure::invoke);
                    }
                }
            });
        }
    }

    @Override
    public void stopPlay(Function0<Unit> onSuccess, Function0<Unit> onFailure) {
        if (mThingSmartCamera != null) {
            // Unlike stopTalk, a failed stop leaves isPlaying true.
            mThingSmartCamera.stopPreview(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isPlaying = false;
                    if (onSuccess != null) {
                        ThreadEnv.ui().execute(onSuccess::invoke);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (onFailure != null) {
                        ThreadEnv.ui().execute(onFailure::invoke);
                    }
                }
            });
        }
    }

    @Override
    public void disconnect() {
        if (mThingSmartCamera != null) {
            // Disconnects only when the camera reports a live connection. The null callback means
            // the result is not observed.
            boolean connecting = mThingSmartCamera.isConnecting();
            if (connecting) {
                mThingSmartCamera.disconnect(null);
            }
        }
    }

    @Override
    public boolean isInitCamera() {
        return mThingSmartCamera != null;
    }

    @Override
    public boolean isConnect() {
        // Reports the same isConnecting state that disconnect checks.
        return mThingSmartCamera != null && mThingSmartCamera.isConnecting();
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public boolean isTalking() {
        return isTalking;
    }

    @Override
    public void generateMonitor(Object monitor) {
        if (mThingSmartCamera != null) {
            // Binds the given view object to the camera for rendering. The call is ignored before
            // the camera exists.
            mThingSmartCamera.generateCameraView(monitor);
        }
    }

    @Override
    public boolean isMuting() {
        // Any non-zero mute value counts as muted.
        return mThingSmartCamera.getMute() != 0;
    }

    @Override
    public void getBindList(Function1<String, Unit> onSuccess, Function0<Unit> onFailure) {
        if (unlockBusiness == null) {
            unlockBusiness = new DoorbellRemoteUnlockBusiness();
        }
        // Queries the locks bound to this doorbell, and only the first entry is used.
        unlockBusiness.getDoorLockBoundList(getDevId(), new Business.ResultListener<ArrayList<DoorLockBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DoorLockBean> doorLockBeans, String apiName) {
                // A failed request runs onFailure directly on the listener's thread instead of
                // posting it through ThreadEnv.ui().
                if (onFailure != null) {
                    onFailure.invoke();
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DoorLockBean> doorLockBeans, String apiName) {
                // A null list, an empty list or a null first entry takes the failure path below.
                if (doorLockBeans != null && doorLockBeans.size() > 0 && doorLockBeans.get(0) != null) {
                    bindLockId = doorLockBeans.get(0).getId();
                    // If the first lock has an empty id, no listener is created, but onSuccess
                    // still receives that empty id.
                    if (hasBindLock()) {
                        // The previous lock listener is unregistered and destroyed before its
                        // replacement is built, so only one stays registered.
                        if (mMQTTLock != null) {
                            mMQTTLock.unRegistorThingDeviceListener();
                            mMQTTLock.onDestroy();
                        }
                        mMQTTLock = new MqttIPCCameraDeviceManager(bindLockId, this);
                        mMQTTLock.registorThingDeviceListener();
                    }
                    if (onSuccess != null) {
                        // bindLockId is read when the posted task runs, so the value delivered is
                        // whatever the field holds at that moment.
                        ThreadEnv.ui().execute(() -> onSuccess.invoke(bindLockId));
                    }
                } else {
                    if (onFailure != null) {
                        ThreadEnv.ui().execute(onFailure::invoke);
                    }
                }
            }
        });
    }

    public boolean hasBindLock() {
        // True for any non-empty id set by getBindList.
        return !TextUtils.isEmpty(bindLockId);
    }


    @Override
    public boolean inOnline() {
        // Without a device bean the device is reported offline; isShare below follows the same
        // rule and returns false.
        if (mDeviceBean != null) {
            return mDeviceBean.getIsOnline();
        }
        return false;
    }

    @Override
    public boolean isShare() {
        if (mDeviceBean != null) {
            return mDeviceBean.getIsShare();
        }
        return false;
    }

    @Override
    public void changeVoice(VoiceTypeBean voiceTypeBean) {
        // The bean's type value is passed straight through as the audio effect and also stored, so
        // selectLastChangeVoiceMode can restore it in a later session.
        int audioEffectParam = voiceTypeBean.getType();
        mThingSmartCamera.setAudioEffect(audioEffectParam);
        if (sharedPreferencesUtil != null) {
            sharedPreferencesUtil.putIntValue("camera_doorbell_voice_changer", audioEffectParam);
        }
    }

    @Override
    public void setMute(int mute) {
        if (mThingSmartCamera != null) {
            // Plain mute toggle whose result is discarded. setCallMute is the variant that reports
            // back.
            mThingSmartCamera.setMute(mute, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {

                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {

                }
            });
        }
    }

    private void setCallMute(int mode, Function0<Unit> success, Function0<Unit> failure) {
        if (mThingSmartCamera != null) {
            // Passes null as the first argument together with the mode, and posts success and
            // failure to the UI thread. Nothing runs when the camera is absent.
            mThingSmartCamera.setMute(null, mode, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (success != null) {
                        ThreadEnv.ui().execute(success::invoke);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failure != null) {
                        ThreadEnv.ui().execute(failure::invoke);
                    }
                }
            });
        }
    }

    @Override
    public int getSdkProvider() {
        // sdkProvider is inherited from BaseCameraModel.
        return sdkProvider;
    }

    @Override
    public String getUUID() {
        if (mDeviceBean != null) {
            return mDeviceBean.getUuid();
        }
        return null;
    }

    @Override
    public String getProductId() {
        if (mDeviceBean != null) {
            return mDeviceBean.getProductId();
        }
        return null;
    }

    /**
     * Returns an empty string instead of null, so the i18n request parameter always gets a product
     * version.
     */
    private String getProductVer() {
        if (mDeviceBean != null) {
            return mDeviceBean.getProductVer();
        }
        return "";
    }

    @Override
    public String getDeviceName() {
        if (mDeviceBean != null) {
            return mDeviceBean.getName();
        }
        return null;
    }

    @Override
    public String getDevId() {
        // The id comes from the device bean, so it becomes null after onDestroy clears
        // mDeviceBean, and every request built afterwards carries a null id.
        if (mDeviceBean != null) {
            return mDeviceBean.getDevId();
        }
        return null;
    }

    @Override
    public List<CameraLockBean> getLockModel() {
        return mSupportLocks;
    }

    @Override
    public void openDoorRequest(String unLockParam, Function1<Boolean, Unit> onSuccess, Function0<Unit> onFailure) {
        if (unlockBusiness == null) {
            unlockBusiness = new DoorbellRemoteUnlockBusiness();
        }

        // Sends the unlock parameter to the cloud for this doorbell. The server's Boolean is
        // forwarded to onSuccess unchanged, so a successful request can still report false.
        unlockBusiness.remoteUnlockByDoorbell(getDevId(), unLockParam, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                if (onFailure != null) {
                    ThreadEnv.ui().execute(onFailure::invoke);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean openResult, String apiName) {
                if (onSuccess != null) {
                    ThreadEnv.ui().execute(() -> onSuccess.invoke(openResult));
                }
            }
        });
    }

    @Override
    public boolean isSupportRemoteUnlockRequest() {
        // This check and the three below all return false until getBindList has created a lock
        // listener.
        return mMQTTLock != null && mMQTTLock.isSupportRemoteUnlockRequest();
    }

    @Override
    public boolean isSupportRemoteUnlockResult() {
        return mMQTTLock != null && mMQTTLock.isSupportRemoteUnlockResult();
    }

    @Override
    public boolean isSupportRemoteUnlockMonitor() {
        return mMQTTLock != null && mMQTTLock.isSupportRemoteUnlockMonitor();
    }

    @Override
    public boolean isSupportRemoteUnlockBluetooth() {
        return mMQTTLock != null && mMQTTLock.isSupportRemoteUnlockBluetooth();
    }

    @Override
    public void sendRemoteUnlockCloseRequest() {
        if (mMQTTLock != null) {
            // Sends the lock listener's remote unlock request, and does nothing when no lock is
            // bound.
            mMQTTLock.sendRemoteUnlockRequest();
        }
    }

    @Override
    public void accessLockSupport(Function0<Unit> onSuccess) {
        // Reads the comma-separated data point ids that mark lockable points, such as "101,102".
        // An empty value ends the method without calling onSuccess.
        String dpIds = mMQTTCamera.queryValueByDPCode("access_lock_support", String.class);
        if (!TextUtils.isEmpty(dpIds)) {
            String[] dps = dpIds.split(SPLIT_FLAT);
            // A value made only of commas splits to zero entries and is skipped here.
            if (dps.length > 0) {
                I18nRequestParam i18nRequestParam = new I18nRequestParam(getProductId(), getProductVer(), getI18nTime());
                // Language packs are refreshed first, so lock names come from the current
                // translations for this product version and i18n time. An error leaves onSuccess
                // uncalled.
                ThingPanelI18nEntrance.getInstance().updateI18n(i18nRequestParam, new IThingResultCallback<Object>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {

                    }

                    @Override
                    public void onSuccess(Object result) {
                        Map<String, Map<String, Object>> i18nMap = ThingPanelI18nEntrance.getInstance().getI18nMap(i18nRequestParam);
                        // Falls back to the English table when the device language has no entry;
                        // for example, a missing "fr" uses "en". If "en" is also missing,
                        // lockNames is null and getLockName returns early.
                        String locale = Locale.getDefault().getLanguage();
                        if (!i18nMap.containsKey(locale)) {
                            locale = "en";
                        }
                        Map<String, Object> lockNames = i18nMap.get(locale);
                        getLockName(lockNames, dps, onSuccess);
                    }
                });
            }
        }

    }

    @Override
    public int selectLastChangeVoiceMode() {
        // Defaults to mode 0 when nothing was stored. The mode is applied to the camera as well as
        // returned.
        int changeMode = 0;
        if (sharedPreferencesUtil != null) {
            changeMode = sharedPreferencesUtil.getIntValue("camera_doorbell_voice_changer", 0);
        }
        if (mThingSmartCamera != null) {
            mThingSmartCamera.setAudioEffect(changeMode);
        }
        return changeMode;
    }

    /**
     * set the lock status
     *
     * @param dpId      the dp id of lock
     * @param isLock    the lock status
     */
    @Override
    public void changeLockStatus(String dpId, boolean isLock, Function0<Unit> onSuccess, Function0<Unit> onFailure) {
        // Publishes the given data point id with the boolean exactly as passed, and posts either
        // outcome to the UI thread.
        mMQTTCamera.publishDP(dpId, isLock, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsFail(String errorCode, String errorMessage) {
                if (onFailure != null) {
                    ThreadEnv.ui().execute(onFailure::invoke);
                }
            }

            @Override
            public void onPublishDpsSuccess() {
                if (onSuccess != null) {
                    ThreadEnv.ui().execute(onSuccess::invoke);
                }
            }
        });
    }

    /**
     * Builds one CameraLockBean for each listed id that exists in the schema and has a Boolean
     * value, naming it from the translation table. Cloud names and the server order then override
     * these before the sorted list is stored in mSupportLocks.
     */
    private void getLockName(Map<String, Object> langMap, String[] dpIds, Function0<Unit> onSuccess) {
        if (dpIds == null || dpIds.length == 0) {
            return;
        }
        if (langMap == null) {
            return;
        }
        // Reads the device bean from the home data cache rather than from mDeviceBean, to get the
        // schema map keyed by data point id.
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(getDevId());
        if (deviceBean == null) {
            return;
        }
        Map<String, SchemaBean> schemaMap = deviceBean.getSchemaMap();
        if (schemaMap == null) {
            return;
        }

        Map<String, CameraLockBean> dpId2LockBeanMap = new HashMap<>();

        for (int i = 0; i < dpIds.length; i++) {
            String dpId = dpIds[i];
            SchemaBean schemaBean = schemaMap.get(dpId);
            if (schemaBean == null) {
                continue;
            }
            String code = schemaBean.getCode();
            // Translation keys are "dp_" plus the code; for example, code "lock_a" looks up
            // "dp_lock_a". A missing key gives the text "null" through String.valueOf.
            Object name = langMap.get("dp_" + code);
            String cameraLockName = String.valueOf(name);
            // Points with no Boolean value are left out of the map.
            Boolean unLock = mMQTTCamera.queryValueByDPCode(code, Boolean.class);
            if (unLock == null) {
                continue;
            }
            // The initial order index is the position plus the list length, so unlisted points
            // sort after the positions the server order assigns. Example with "101,102,103":
            // indices start at 3, 4 and 5. If the server lists only 103 and 101, those get 0 and
            // 1, 102 keeps 4, and the sorted result is 103, 101, 102.
            CameraLockBean cameraLockBean = new CameraLockBean(cameraLockName, code, schemaBean.getId(), unLock, i + dpIds.length);
            // Keyed by schema id, the string form that is matched when cloud names and the server
            // order are applied.
            dpId2LockBeanMap.put(schemaBean.getId(), cameraLockBean);
        }

        if (!dpId2LockBeanMap.isEmpty()) {
            //IPC和门锁关联，lockDevId取门锁的devId，未关联取IPC的devId
            String lockDevId = TextUtils.isEmpty(deviceBean.getParentDevId()) ? getDevId() : deviceBean.getParentDevId();
            // Continuation run after the names request, on success or failure alike: apply the
            // server order, sort, then notify on the UI thread.
            Function0<Unit> handleResult = () -> {
                checkLockOrder(dpId2LockBeanMap, () -> {
                    buildLockBean(dpId2LockBeanMap, () -> {
                        if (onSuccess != null) {
                            ThreadEnv.ui().execute(() -> onSuccess.invoke());
                        }
                        return null;
                    });
                    return null;
                });
                return null;
            };
            if (unlockBusiness == null) {
                unlockBusiness = new DoorbellRemoteUnlockBusiness();
            }
            // Asks the cloud for custom names, and a non-empty name overrides the translated one.
            unlockBusiness.getLockNames(lockDevId, getDevId(), new Business.ResultListener<ArrayList<DpInfoBean>>() {
                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<DpInfoBean> dpInfoBeans, String apiName) {
                    for (DpInfoBean dpInfoBean : dpInfoBeans) {
                        CameraLockBean lockBean = dpId2LockBeanMap.get(String.valueOf(dpInfoBean.getDpId()));
                        if (lockBean != null && !TextUtils.isEmpty(dpInfoBean.getName())) {
                            lockBean.setName(dpInfoBean.getName());
                        }
                    }
                    handleResult.invoke();
                }

                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<DpInfoBean> dpInfoBeans, String apiName) {
                    // A failed name request keeps the translated names and carries on.
                    handleResult.invoke();
                }
            });
        }
    }

    /**
     * Replaces mSupportLocks' contents in place, so the list reference handed out by getLockModel
     * stays the same across rebuilds.
     */
    private void buildLockBean(Map<String, CameraLockBean> dpId2LockBeanMap, Function0<Unit> callBack) {
        if (mSupportLocks == null) {
            mSupportLocks = new ArrayList<>();
        }
        mSupportLocks.clear();
        mSupportLocks.addAll(dpId2LockBeanMap.values());
        // An empty map returns before the callback, so onSuccess is not called. getLockName only
        // calls this with a non-empty map.
        if (mSupportLocks.isEmpty()) {
            return;
        }
        Collections.sort(mSupportLocks, new Comparator<CameraLockBean>() {
            @Override
            public int compare(CameraLockBean o1, CameraLockBean o2) {
                // Sorts in ascending order index. The indices come from list positions, so they
                // are small non-negative values.
                return o1.getOrderIndex() - o2.getOrderIndex();
            }
        });
        if (callBack != null) {
            callBack.invoke();
        }
    }

    private long getI18nTime() {
        // Zero when no device bean is loaded; this value goes into the i18n request parameter.
        return mDeviceBean != null ? mDeviceBean.getI18nTime() : 0;
    }

    private void checkLockOrder(Map<String, CameraLockBean> dpId2LockBeanMap, Function0<Unit> callBack) {
        // Relies on unlockBusiness already existing, which getLockName ensures before this runs.
        // The 0 argument is passed through as given.
        unlockBusiness.getLockOrder(getDevId(), 0, new Business.ResultListener<DoorbellLockOrder>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DoorbellLockOrder bizResult, String apiName) {
                // A failed order request keeps the initial indices.
                callBack.invoke();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DoorbellLockOrder lockOrder, String apiName) {
                // The order arrives as a JSON array string, such as ["103","101"], and each string
                // entry's index becomes that lock's order index.
                String dpIdListStr = lockOrder.getLockList();
                if (!TextUtils.isEmpty(dpIdListStr)) {
                    // A malformed array keeps whatever indices were set before parsing failed, and
                    // the callback still runs.
                    try {
                        JSONArray dpIds = JSON.parseArray(dpIdListStr);
                        for (int i = 0; i < dpIds.size(); i++) {
                            Object dpIdObj = dpIds.get(i);
                            // Only string entries can match, since the map is keyed by strings; a
                            // numeric entry such as 103 is skipped.
                            if (dpIdObj instanceof String) {
                                CameraLockBean lockBean = dpId2LockBeanMap.get(dpIdObj);
                                if (lockBean != null) {
                                    lockBean.setOrderIndex(i);
                                }
                            }
                        }
                    } catch (Exception ignored) {

                    }
                }
                callBack.invoke();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Teardown runs in this order: camera business before P2P, then the event bus and device
        // listeners, then the cloud helpers. The device bean is cleared afterwards, so getDevId
        // returns null from then on.
        if (mIPCOTAManager != null) {
            mIPCOTAManager.onDestroy();
        }

        if (mThingSmartCamera != null) {
            mThingSmartCamera.destroyCameraBusiness();
            mThingSmartCamera.destroyP2P();
        }

        ThingSmartSdk.getEventBus().unregister(this);

        if (mMQTTCamera != null) {
            mMQTTCamera.unRegistorThingDeviceListener();
            mMQTTCamera.onDestroy();
        }

        if (mMQTTGWCamera != null) {
            mMQTTGWCamera.unRegistorThingDeviceListener();
            mMQTTGWCamera.onDestroy();
        }

        if (unlockBusiness != null) {
            unlockBusiness.onDestroy();
        }

        if (mMQTTLock != null) {
            mMQTTLock.unRegistorThingDeviceListener();
            mMQTTLock.onDestroy();
        }

        mDeviceBean = null;

        if (this.mPlayListBusiness != null) {
            mPlayListBusiness.onDestroy();
        }
        // Clearing the cached list makes the next getReplyData call fetch again, while bizCode
        // stays cached.
        this.mAudioBeanList = null;
    }

    /**
     * Returns null when the bean or its schema map is absent, and looks up the given key as is.
     */
    private SchemaBean getSchemaByDpId(DeviceBean deviceBean, String dpCode) {
        if (deviceBean != null) {
            Map<String, SchemaBean> schemaMap = deviceBean.getSchemaMap();
            if (schemaMap != null) {
                return schemaMap.get(dpCode);
            }
        }
        return null;
    }

    @Override
    public void onDeviceDpUpdate(String dpId) {
        // Base handling runs first; then each lock whose data point code equals the updated id has
        // its value re-read.
        super.onDeviceDpUpdate(dpId);
        if (mSupportLocks != null && !mSupportLocks.isEmpty()) {
            for (int i = 0; i < mSupportLocks.size(); i++) {
                CameraLockBean cameraLockBean = mSupportLocks.get(i);
                if (cameraLockBean.getDpCode().equals(dpId)) {
                    // A null value skips that entry, and no live data is sent for it.
                    Boolean unLock = mMQTTCamera.queryValueByDPCode(dpId, Boolean.class);
                    if (unLock == null) {
                        continue;
                    }
                    cameraLockBean.setUnLock(unLock);
                    // Sends the lock's index in mSupportLocks, so observers must read the list in
                    // its sorted order.
                    sendLiveData("4115", i);
                }
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        // Each remote-unlock action is forwarded with its payload under its own live data key.
        // Other actions get only the base class handling.
        if (CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_REQUEST == cameraNotifyModel.getAction()) {
            sendLiveData("4110", cameraNotifyModel.getObj());
        } else if (CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_RESULT == cameraNotifyModel.getAction()) {
            sendLiveData("4111", cameraNotifyModel.getObj());
        } else if (CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_MONITOR == cameraNotifyModel.getAction()) {
            sendLiveData("4112", cameraNotifyModel.getObj());
        } else if (CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_BLUETOOTH == cameraNotifyModel.getAction()) {
            sendLiveData("4113", cameraNotifyModel.getObj());
        }
    }

    @Override
    public void onSessionStatusChanged(Object camera, int sessionStatus, int errorCode) {
        // Only delegates to the base class.
        super.onSessionStatusChanged(camera, sessionStatus, errorCode);
    }

    @Override
    public void onEvent(NetWorkStatusEventModel eventModel) {
        L.e("NetWorkStatusChanged", "currentConnect isAvailable: " + eventModel.isAvailable());
        // Sends true regardless of whether the network is available; availability appears only in
        // the log.
        sendLiveData("4120", true);
    }

    @Override
    public void getBizCodeByPid(Function1<String, Unit> callback) {
        // Fetches the code over the network, keyed by device and product id. With a cached code,
        // the callback fires at once on the caller's thread.
        if (TextUtils.isEmpty(bizCode)) {
            mPlayListBusiness.getBizCodeByPid(mDeviceBean.getDevId(), mDeviceBean.getProductId(), new Business.ResultListener<AudioBizCodeBean>() {
                @Override
                public void onSuccess(BusinessResponse businessResponse, AudioBizCodeBean audioBizCodeBean, String apiName) {
                    if (audioBizCodeBean != null) {
                        bizCode = audioBizCodeBean.getCode();
                    }

                    if (callback != null) {
                        // A null response gives the callback null, while a response with an empty
                        // code is passed on and cached as such.
                        callback.invoke(audioBizCodeBean != null ? audioBizCodeBean.getCode() : null);
                    }
                }

                @Override
                public void onFailure(BusinessResponse businessResponse, AudioBizCodeBean audioBizCodeBean, String apiName) {
                    if (callback != null) {
                        callback.invoke(null);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.invoke(bizCode);
            }
        }
    }

    private void getPlaylist(String bizCode,
                             Function2<Boolean, List<AudioBean>, Unit> callback) {
        // Maps the response's audio info list one to one with AudioBeanExtendKt.transform and
        // caches it, so later getReplyData calls skip the network.
        mPlayListBusiness.getPlayList(mDeviceBean.getDevId(), bizCode, new Business.ResultListener<AudioListBean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, AudioListBean audioListBean, String apiName) {
                if (audioListBean != null) {
                    mAudioBeanList = CollectionsKt.map(audioListBean.getAudioInfoVOList(), AudioBeanExtendKt::transform);
                    if (callback != null) {
                        callback.invoke(true, mAudioBeanList);
                    }
                } else if (callback != null) {
                    callback.invoke(false, null);
                }

            }

            @Override
            public void onFailure(BusinessResponse businessResponse, AudioListBean audioListBean, String apiName) {
                if (callback != null) {
                    callback.invoke(false, null);
                }
            }
        });
    }
}
