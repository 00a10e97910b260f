/*
 * Backs the camera playback panel. It drives a P2P camera session for SD-card playback and caches
 * two things: which days of a month have recordings, and the recorded time pieces of each day.
 * Most device requests are wrapped in an Async that runs on the io thread and delivers on the ui
 * thread. A day query fills mBackDataDayCache, getTimePiece picks the piece to play from it,
 * startPlayback plays that piece and stores it as currentTimePieceBean, and getNextTimePiece walks
 * forward from it. Capability checks read bits of the per-device localStorage value, which also
 * decides which playback speeds are offered. Session drops and network changes clear the day cache
 * so the next query goes back to the device.
 */
package com.calverex.smart.camera.panelimpl.playback.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.camera.sdk.callback.IQueryDpsCallback;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.Async;
import com.calverex.smart.asynclib.rx.Attaches.Promise;
import com.calverex.smart.asynclib.rx.data.Result;
import com.calverex.smart.asynclib.rx.functions.Call;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.base.business.PanelBusiness;
import com.calverex.smart.camera.base.utils.DeviceExtendsKt;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.ipccamerasdk.bean.MonthDays;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraModel;
import com.calverex.smart.camera.panelimpl.base.util.SPHelper;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.base.bean.RecordInfoBean;
import com.calverex.smart.camera.panelimpl.playback.model.tool.PlayBackDataQueryHelper;
import com.calverex.smart.camera.panelimpl.playback.model.tool.TimePieceTool;
import com.calverex.smart.camera.panelimpl.util.CalendarUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.chaos.CRC32;
import com.calverex.smart.camera.utils.chaos.IntToButeArray;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;
import com.calverex.smart.ipc.panel.api.bean.SharedDeviceAuthorizedBean;
import com.calverex.smart.ipc.messagecenter.banner.CameraCloudBannerApi;
import com.calverex.smart.ipc.messagecenter.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.contract.IModelListener;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class PlayBackPanelModel extends BaseCameraModel implements IPlayBackModel, NetWorkStatusEvent {
    String TAG = "PlayBackPanelModel";


    /**
     * Created lazily by hasPermission on the first call for a shared device. While it is non-null,
     * later calls reuse the cached permission flags instead of asking the server again.
     */
    private PanelBusiness panelBusiness;

    private AbsCameraEventReportService eventReportService;


    /**
     * Month key to the list of day strings that have recordings. Filled by
     * getPlayBackCalendarDataFromMonth and cleared as a whole after a successful delete by day.
     */
    protected Map<String, List<String>> mBackCalendarDataCache = new ConcurrentHashMap<>();

    /**
     * Day key to that day's time pieces. Cleared on disconnect, on any non-zero session status and
     * when the network comes back, so a list from an earlier session is not reused after
     * reconnecting.
     */
    protected Map<String, List<TimePieceBean>> mBackDataDayCache = new ConcurrentHashMap<>();
    /**
     * The piece being played or about to be played. Set by startPlayback and cleared by
     * deleteCurrentTimePieceBean; while it is set, getTimePiece keeps it instead of choosing a new
     * piece.
     */
    TimePieceBean currentTimePieceBean;


    /**
     * Day string used to look up the day cache. Set from the caller or a deep link, or to today in
     * the device time zone when a query gets an empty day.
     */
    String currentPlaybackDay;

    /**
     * True only after startVideoRecord succeeds. Set false after any start failure and after
     * stopVideoRecord, whichever way the stop ends.
     */
    private boolean isRecording;



    private IModelListener listener;
    private IThingCloudCamera iThingCloudCamera;



    /**
     * Last mute flag reported by the device; 1 counts as muted, so isMuting is true until setMute
     * changes it. onPause forces mute without touching this value, so the user's choice can be
     * restored later.
     */
    private int muteValue = 1;


    private ICameraP2P.PLAYMODE playMode = ICameraP2P.PLAYMODE.PLAYBACK;
    PlayBackDataQueryHelper queryHelper;
    private CameraCloudBannerApi cameraCloudBannerApi;


    /**
     * Built once by getSupportSpeedList from localStorage and then cached. Holds speed codes in
     * ascending order and always contains code 1.
     */
    private List<Integer> supportSpeeds;
    /**
     * A speed code, i.e. a key of defaultSpeedMap, not a multiplier. Code 1 maps to
     * THING_SPEED_10TIMES and is the value after any reset.
     */
    private int currentSpeed = 1;

    /**
     * Translates device speed codes to the speed enum. A code missing here makes getNextSpeed fall
     * back to THING_SPEED_10TIMES and is skipped by getSupportSpeed.
     */
    private final Map<Integer, PlayVideoSpeed.Speed> defaultSpeedMap = new HashMap<Integer, PlayVideoSpeed.Speed>() {{
        put(0, PlayVideoSpeed.Speed.THING_SPEED_05TIMES);
        put(1, PlayVideoSpeed.Speed.THING_SPEED_10TIMES);
        put(2, PlayVideoSpeed.Speed.THING_SPEED_15TIMES);
        put(3, PlayVideoSpeed.Speed.THING_SPEED_20TIMES);
        put(7, PlayVideoSpeed.Speed.THING_SPEED_40TIMES);
        put(8, PlayVideoSpeed.Speed.THING_SPEED_80TIMES);
        put(9, PlayVideoSpeed.Speed.THING_SPEED_160TIMES);
        put(10, PlayVideoSpeed.Speed.THING_SPEED_320TIMES);
    }};
    /**
     * Reverse of defaultSpeedMap, limited to the speeds this device supports. It is filled as a
     * side effect of getSupportSpeedList, so setPlayBackSpeed sends code 1 for every speed until
     * that method has run once.
     */
    private final Map<PlayVideoSpeed.Speed, Integer> supportPlaySpeedMap = new ConcurrentHashMap<>();


    /**
     * True when any of the six bits 0x100, 0x200, 0x400, 0x800, 0x1000 or 0x2000 is set. These are
     * the same bits getSupportSpeedList turns into extra speeds, so for the same localStorage
     * value this is true exactly when that list holds more than code 1.
     */
    @Override
    public boolean isSupportPlaySpeed() {
        int localStorage = getLocalStorage();
        return (localStorage & 0x100) != 0
                || (localStorage & 0x200) != 0
                || (localStorage & 0x400) != 0
                || (localStorage & 0x800) != 0
                || (localStorage & 0x1000) != 0
                || (localStorage & 0x2000) != 0;
    }

    /**
     * Maps each supported speed code to its enum through defaultSpeedMap and keeps the ascending
     * order. For localStorage 0x300 the codes [0, 1, 3] give THING_SPEED_05TIMES,
     * THING_SPEED_10TIMES and THING_SPEED_20TIMES.
     */
    @Override
    public List<PlayVideoSpeed.Speed> getSupportSpeed() {
        List<Integer> speedList = getSupportSpeedList();
        List<PlayVideoSpeed.Speed> list = new ArrayList<>();
        for (Integer i : speedList) {
            boolean isContained = defaultSpeedMap.containsKey(i);
            if (isContained) {
                list.add(defaultSpeedMap.get(i));
            }
        }
        return list;
    }

    /**
     * Resolves a pair of flags: (watch, manage). A non-shared device gets (true, true). For a
     * shared device, the first call asks whether share permissions are enabled for the product; if
     * that request fails or the ability is off, the answer is (true, true), otherwise the list of
     * authorised items decides both flags. The flags live in fields, so calls made while
     * panelBusiness exists resolve at once with the cached values.
     */
    @Override
    public Async<Result<Boolean, Boolean>> hasPermission() {
        return action(new Promise<Result<Boolean, Boolean>>() {
            @Override
            public void call(final Resolve<Result<Boolean, Boolean>> resolve) {
                if (isShare()) {
                    if (panelBusiness == null) {
                        panelBusiness = new PanelBusiness();
                        panelBusiness.getDeviceSharePermissionAbility(getDevId(), new Business.ResultListener<ProductAbilityVO>() {
                            @Override
                            public void onFailure(BusinessResponse businessResponse, ProductAbilityVO productAbilityVO, String apiName) {
                                // On failure access is granted rather than denied. panelBusiness
                                // is dropped so the next call sends the request again.
                                resolve.resolve(new Result<>(true, true));
                                panelBusiness = null;
                            }

                            @Override
                            public void onSuccess(BusinessResponse businessResponse, ProductAbilityVO productAbilityVO, String apiName) {
                                // The panelBusiness check skips the second request if onDestroy
                                // has released it in the meantime; that case falls through to
                                // (true, true).
                                if (productAbilityVO != null && productAbilityVO.isOpen() && panelBusiness != null) {
                                    panelBusiness.getDeviceSharePermission(getDevId(), new Business.ResultListener<ArrayList<SharedDeviceAuthorizedBean>>() {
                                        @Override
                                        public void onFailure(BusinessResponse businessResponse, ArrayList<SharedDeviceAuthorizedBean> sharedDeviceAuthorizedBeans, String apiName) {
                                            resolve.resolve(new Result<>(true, true));
                                            panelBusiness = null;
                                        }

                                        @Override
                                        public void onSuccess(BusinessResponse businessResponse, ArrayList<SharedDeviceAuthorizedBean> sharedDeviceAuthorizedBeans, String apiName) {
                                            // Only entries whose code matches one of the two enum
                                            // values change a flag: value 1 grants the permission
                                            // and any other value revokes it. A null list leaves
                                            // the previous flags in place.
                                            if (sharedDeviceAuthorizedBeans != null) {
                                                for (SharedDeviceAuthorizedBean o : sharedDeviceAuthorizedBeans) {
                                                    if (TextUtils.equals(o.getAuthorizedCode(), SharedDeviceAuthorizedBean.SharedDeviceAuthorizedEnum.LOCAL_STORAGE_WATCH.getValue())) {
                                                        hasDevSharePermission = (o.getAuthorizedValue() == 1);
                                                    }
                                                    if (TextUtils.equals(o.getAuthorizedCode(), SharedDeviceAuthorizedBean.SharedDeviceAuthorizedEnum.LOCAL_STORAGE_MANAGE.getValue())) {
                                                        hasDevShareControlPermission = (o.getAuthorizedValue() == 1);
                                                    }
                                                }
                                            }
                                            resolve.resolve(new Result<>(hasDevSharePermission, hasDevShareControlPermission));
                                        }
                                    });
                                } else {
                                    resolve.resolve(new Result<>(true, true));
                                }
                            }
                        });
                    } else {
                        resolve.resolve(new Result<>(hasDevSharePermission, hasDevShareControlPermission));
                    }
                } else {
                    resolve.resolve(new Result<>(true, true));
                }

            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());

    }

    /**
     * Both default to true, so any path that skips the server check grants access. onDestroy sets
     * the watch flag to false.
     */
    private boolean hasDevSharePermission = true;
    private boolean hasDevShareControlPermission = true;


    /**
     * Picks the speed after currentSpeed in the list, wrapping to the first entry. With [0, 1, 3]
     * and current 3, the match is at index 2; next index 3 is past the end, so index 0 gives code
     * 0 and THING_SPEED_05TIMES. A current code not in the list leaves nextIndex at 0, and an
     * empty or null list gives code 1.
     */
    private PlayVideoSpeed.Speed getNextSpeed(List<Integer> supportSpeed, int currentSpeed) {
        int nextSpeed = 1;
        if (supportSpeed != null && supportSpeed.size() > 0) {
            int nextIndex, headIndex;
            headIndex = 0;
            nextIndex = 0;
            for (int i = 0; i < supportSpeed.size(); i++) {
                if (supportSpeed.get(i) == currentSpeed) {
                    nextIndex = i + 1;
                    break;
                }
            }
            nextIndex = nextIndex <= supportSpeed.size() - 1 ? nextIndex : headIndex;
            nextSpeed = supportSpeed.get(nextIndex);
        }
        if (defaultSpeedMap.containsKey(nextSpeed)) {
            return defaultSpeedMap.get(nextSpeed);
        }
        return PlayVideoSpeed.Speed.THING_SPEED_10TIMES;
    }

    /**
     * Builds the cached list once, in ascending code order. It holds 0 for bit 0x100, always 1,
     * then 3, 7, 8, 9 and 10 for bits 0x200, 0x400, 0x800, 0x1000 and 0x2000. Each added code is
     * also registered in supportPlaySpeedMap. Later calls return the cached list even if
     * localStorage has changed since.
     */
    private List<Integer> getSupportSpeedList() {
        if (supportSpeeds == null) {
            supportSpeeds = new ArrayList<>();
            int localStorage = getLocalStorage();
            L.i(TAG, " getSupportSpeedList localStorage=" + localStorage);

            if ((localStorage & 0x100) != 0) {
                supportSpeeds.add(0);
                supportPlaySpeedMap.put(PlayVideoSpeed.Speed.THING_SPEED_05TIMES, 0);
            }
            supportSpeeds.add(1);
            supportPlaySpeedMap.put(PlayVideoSpeed.Speed.THING_SPEED_10TIMES, 1);
            if ((localStorage & 0x200) != 0) {
                supportSpeeds.add(3);
                supportPlaySpeedMap.put(PlayVideoSpeed.Speed.THING_SPEED_20TIMES, 3);
            }
            if ((localStorage & 0x400) != 0) {
                supportSpeeds.add(7);
                supportPlaySpeedMap.put(PlayVideoSpeed.Speed.THING_SPEED_40TIMES, 7);
            }
            if ((localStorage & 0x800) != 0) {
                supportSpeeds.add(8);
                supportPlaySpeedMap.put(PlayVideoSpeed.Speed.THING_SPEED_80TIMES, 8);
            }
            if ((localStorage & 0x1000) != 0) {
                supportSpeeds.add(9);
                supportPlaySpeedMap.put(PlayVideoSpeed.Speed.THING_SPEED_160TIMES, 9);
            }
            if ((localStorage & 0x2000) != 0) {
                supportSpeeds.add(10);
                supportPlaySpeedMap.put(PlayVideoSpeed.Speed.THING_SPEED_320TIMES, 10);
            }
            // Building the list also resets the current speed to code 1, which happens only on the
            // first call.
            currentSpeed = 1;

        }
        return supportSpeeds;
    }

    /**
     * Stops any live preview and sets ignore-awaking on the P2P camera from the base class.
     * queryHelper is created only when that camera exists, so its later uses check for null.
     */
    public PlayBackPanelModel(String devId) {
        super(devId);
        if (this.mThingSmartCamera != null) {
            this.mThingSmartCamera.stopPreview(null);
            this.mThingSmartCamera.setIgnoreAwaking(true);
            queryHelper = new PlayBackDataQueryHelper(this.mThingSmartCamera);
        }
        if (this.iThingCloudCamera == null) {
            iThingCloudCamera = UICameraFactory.createCloudCamera(getDevId());
        }
        this.cameraCloudBannerApi = new CameraCloudBannerApi();
    }

    /**
     * Sleep events are broadcast to all listeners; only those tagged with this instance's identity
     * hash are handled. Status 1 reports true with empty error fields, status 2 reports false with
     * the event's error code and message, and other statuses are ignored.
     */
    private void sleepEventDeal(CameraNotifyModel model) {
        int hashCode = model.getHashCode();
        if (hashCode == System.identityHashCode(this)) {
            int status = model.getStatus();
            switch (status) {
                case 1:
                    if (listener != null) {
                        listener.onDevSleep(true, "", "");
                    }
                    break;
                case 2:
                    if (listener != null) {
                        listener.onDevSleep(false, model.getErrorCode(), model.getErrorMsg());
                    }
                    break;
            }
        }
    }

    @Override
    public void setListener(IModelListener listener) {
        this.listener = listener;
    }


    /**
     * Routes SD-card events to the listener. PROGRESS with status 1 passes the progress object and
     * with status 2 the error message. FORMAT reports success when the status is 1. SDCARD_STATUS
     * is only logged.
     */
    private void sdcardEventDeal(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            case PROGRESS:
                int status = model.getStatus();
                if (status == 1) {
                    if (listener != null) {
                        listener.onSdcardFormatPercent(true, model.getObj());
                    }
                } else if (status == 2) {
                    if (listener != null) {
                        listener.onSdcardFormatPercent(false, model.getErrorMsg());
                    }
                }
                break;
            case FORMAT:
                if (listener != null) {
                    listener.onSdcardFormat(model.getStatus() == 1, model.getErrorMsg());
                }
                break;
            case SDCARD_STATUS:
                L.i(TAG, "sdcardEventDeal  " + model.getObj());
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing without a P2P camera.
     */
    @Override
    public void generateMonitor(Object view) {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.generateCameraView(view);
        }
    }

    @Override
    public boolean isXvrSubDevice() {
        return CameraConstant.isNvrDVRSubDevice(mDeviceBean);
    }


    /**
     * Resolves the piece that follows currentTimePieceBean. The current piece is located by start
     * time in the list under the camera's day key, and the following index is then read from the
     * list under currentPlaybackDay; the chosen piece's play time is reset to its start. (true,
     * null) means no current piece is set or it was not found. (false, null) means there is no
     * list or the current piece was the last one.
     */
    @Override
    public Async<Result<Boolean, TimePieceBean>> getNextTimePiece(int condition) {
        return action(new Promise<Result<Boolean, TimePieceBean>>() {
            @Override
            public void call(Resolve<Result<Boolean, TimePieceBean>> resolve) {
                List<TimePieceBean> datas = getPlaybackDataByDayFromCache(mThingSmartCamera.getDayKey());
                int index = -1;
                if (datas != null && !datas.isEmpty() && currentTimePieceBean != null) {
                    for (int i = 0; i < datas.size(); i++) {
                        TimePieceBean bean = datas.get(i);
                        if (bean.getStartTime() == currentTimePieceBean.getStartTime()) {
                            index = i + 1;
                            break;
                        }
                    }
                }
                L.d(TAG, "nextTimePieceListIndexOf " + index);
                if (index != -1) {
                    List<TimePieceBean> timePieceDataList = getPlaybackDataByDayFromCache(currentPlaybackDay);
                    if (timePieceDataList == null || timePieceDataList.size() == 0) {
                        resolve.resolve(new Result<>(false, null));
                    } else if (index >= timePieceDataList.size()) {
                        L.i(TAG, "playNextPiece end");
                        resolve.resolve(new Result<>(false, null));
                    } else {
                        TimePieceBean bean = timePieceDataList.get(index);
                        bean.setPlayTime(bean.getStartTime());
                        resolve.resolve(new Result<>(true, bean));
                    }

                } else {
                    resolve.resolve(new Result<>(true, null));
                }
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }


    /**
     * Opens the P2P session. The result carries 0 on success or the SDK error code on failure.
     */
    @Override
    public Async<Result<Boolean, Integer>> connectDevice() {

        return action(new Promise<Result<Boolean, Integer>>() {
            @Override
            public void call(Resolve<Result<Boolean, Integer>> resolve) {
                mThingSmartCamera.connect(getDevId(), new OperationDelegateCallBack() {


                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        resolve.resolve(new Result<>(true, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        resolve.resolve(new Result<>(false, errCode));
                    }
                });
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());

    }

    /**
     * Reports through the listener rather than an Async, so nothing is delivered if no listener is
     * set.
     */
    @Override
    public void getBannerInfo(String devId) {
        cameraCloudBannerApi.getCloudBannerInfo(devId, new Business.ResultListener<CameraCloudBannerBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, CameraCloudBannerBean bizResult, String apiName) {
                if (listener != null) {
                    listener.onBannerInfoFail(bizResult);
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, CameraCloudBannerBean bizResult, String apiName) {
                if (listener != null) {
                    listener.onBannerInfoSuccess(bizResult);
                }
            }
        });
    }


    /**
     * Clears the day cache before disconnecting so later queries fetch fresh pieces.
     */
    @Override
    public Async<Result<Boolean, Integer>> disConnectDevice() {

        return this.action(new Promise<Result<Boolean, Integer>>() {
            @Override
            public void call(Resolve<Result<Boolean, Integer>> resolve) {
                if (mThingSmartCamera != null) {
                    mBackDataDayCache.clear();
                    mThingSmartCamera.disconnect(new OperationDelegateCallBack() {

                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            resolve.resolve(new Result<>(true, 0));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            resolve.resolve(new Result<>(false, errCode));
                        }
                    });
                }

            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());

    }


    /**
     * Any non-zero status drops the day cache. For -105 and -3 the listener may take over the
     * reconnect, in which case the base class never sees the change.
     */
    @Override
    public void onSessionStatusChanged(Object module1, int devId, int status) {
        L.e(TAG, "onSessionStatusChanged sessionStatus=" + status);
        if (status != 0) {
            if (mBackDataDayCache != null) {
                mBackDataDayCache.clear();
            }
        }

        if (status == -105 || status == -3) {
            if (listener != null && listener.interceptReConnect()) {
                return;
            }
        }
        super.onSessionStatusChanged(module1, devId, status);
    }

    /**
     * A successful pause stores PAUSE and a successful resume stores PLAY in playStatus before
     * resolving. A failed resume resolves false with the unchanged status and the error code.
     */
    @Override
    public Async<VideoPlayStatus> playBackPauseOrResume(boolean isPause) {
        return action(new Promise<VideoPlayStatus>() {
            @Override
            public void call(Resolve<VideoPlayStatus> resolve) {
                if (isPause) {
                    mThingSmartCamera.pausePlayBack(new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            playStatus = VideoPlayStatus.PlayStatus.PAUSE;
                            resolve.resolve(new VideoPlayStatus(true, playStatus));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            L.e(TAG, "playBackPause onFailure " + errCode);
                        }
                    });
                } else {
                    mThingSmartCamera.resumePlayBack(new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            playStatus = VideoPlayStatus.PlayStatus.PLAY;
                            resolve.resolve(new VideoPlayStatus(true, playStatus));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            resolve.resolve(new VideoPlayStatus(false, playStatus, errCode));

                        }
                    });
                }

            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }


    /**
     * Resolves the event types the device can filter by, parsed by queryHelper from the
     * recoding_event_list DP string. Resolves null when filtering is unsupported or the parse
     * fails.
     */
    @Override
    public Async<ArrayList<PlayBackSupportEventBean>> getEventInfoList() {
        return action(new Promise<ArrayList<PlayBackSupportEventBean>>() {
            @Override
            public void call(Resolve<ArrayList<PlayBackSupportEventBean>> resolve) {
                if (isSupportEventFilter()) {
                    final String supportEventInfo = mMQTTCamera.queryValueByDPCode("recoding_event_list", String.class);
                    PlayBackDataQueryHelper queryHelper = PlayBackPanelModel.this.queryHelper;
                    if (queryHelper != null) {
                        queryHelper.queryEventInfo(supportEventInfo, (success, list) -> {
                            L.i(TAG, "getEventInfoList: success=" + success + " " + list);
                            if (success) {
                                resolve.resolve(list);
                            } else {
                                resolve.resolve(null);
                            }
                        });
                    }

                } else {
                    resolve.resolve(null);
                }
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }


    /**
     * Requires both that the recoding_event_list DP exists and that its current value is a
     * non-empty string.
     */
    @Override
    public boolean isSupportEventFilter() {
        boolean hasDp = mMQTTCamera.querySupportByDPCode("recoding_event_list");
        L.e(TAG, "isSupportEventFilter: " + hasDp);
        if (hasDp) {
            final String supportEventInfo = mMQTTCamera.queryValueByDPCode("recoding_event_list", String.class);
            hasDp = !TextUtils.isEmpty(supportEventInfo);
            L.e(TAG, "isSupportEventFilter: value=" + supportEventInfo);
        }

        return hasDp;
    }


    /**
     * Plain path for devices without event time pieces: queries the day's record slices, caches
     * them under the camera's day key and picks the piece to play. The result's second flag is
     * true only when the day has no records; the first flag is false on request failure or a parse
     * exception. With isClick the current piece is cleared before any piece is picked, so
     * getTimePiece chooses afresh.
     */
    final void getFragmentTimePieceOnly(String date, boolean isClick, Promise.Resolve<PlayBackDataQueryResult<TimePieceBean>> resolve) {
        int year = CalendarUtils.getYear(date);
        int month = CalendarUtils.getMonth(date);
        int day = CalendarUtils.getDay(date);
        L.i(TAG, "getFragmentTimePieceOnly: " + year + " " + month + " " + day);
        mThingSmartCamera.queryRecordTimeSliceByDay(year, month, day, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int codeId, int sessionId, String data) {
                try {
                    L.i(TAG, "getFragmentTimePieceOnly onSuccess: " + data);
                    RecordInfoBean bean = JSON.parseObject(data, RecordInfoBean.class);
                    if (bean != null) {
                        // A zero count resolves at once without touching the cache, so any earlier
                        // list for that day stays cached.
                        if (bean.getCount() == 0) {
                            L.e(TAG, "getFragmentTimePieceOnly: is empty");
                            if (isClick) {
                                deleteCurrentTimePieceBean();
                            }
                            resolve.resolve(new PlayBackDataQueryResult<>(true, true, !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean));
                            return;
                        }
                        List<TimePieceBean> timeBeanPieceList = bean.getItems();
                        if (timeBeanPieceList != null && timeBeanPieceList.size() != 0) {
                            // An empty item list is not cached, which leads the lookup below to
                            // the not-found branch unless an older list is present.
                            mBackDataDayCache.put(mThingSmartCamera.getDayKey(), timeBeanPieceList);
                        }
                        if (isClick) {
                            deleteCurrentTimePieceBean();
                        }

                        // If no list is cached under currentPlaybackDay, the current piece,
                        // possibly null, is returned instead of a newly picked one.
                        if (mBackDataDayCache.containsKey(currentPlaybackDay)) {
                            TimePieceBean timePieceBean = getTimePiece(getPlaybackDataByDayFromCache(currentPlaybackDay));
                            resolve.resolve(new PlayBackDataQueryResult<>(true, false, !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, timePieceBean));
                        } else {
                            L.e(TAG, "getFragmentTimePieceOnly: not found");
                            resolve.resolve(new PlayBackDataQueryResult<>(true, false, !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean));
                        }
                    } else {
                        L.e(TAG, "getFragmentTimePieceOnly: is empty");
                        if (isClick) {
                            deleteCurrentTimePieceBean();
                        }
                        resolve.resolve(new PlayBackDataQueryResult<>(true, true, !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.i(TAG, "timeBean params error " + e.getMessage());
                    resolve.resolve(new PlayBackDataQueryResult<>(false, false, !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean));

                }

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                L.e(TAG, "getFragmentTimePieceOnly: is Failure");
                if (isClick) {
                    deleteCurrentTimePieceBean();
                }
                resolve.resolve(new PlayBackDataQueryResult<>(false, false, !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean));
            }
        });
    }

    /**
     * Merges the device's recording fragments with its event records using TimePieceTool. Events
     * are first passed through filterEventRecord. filterTimes then combines fragments with events,
     * and the extra true argument is used when the caller passed an event filter. An empty
     * fragment list or an empty merged result resolves as an empty day without caching.
     */
    final void parseTimePiece(@NonNull List<TimePieceBean> fragments, boolean hasEvent, @NonNull List<TimePieceBean> events, Promise.Resolve<PlayBackDataQueryResult<TimePieceBean>> resolve) {
        L.e(TAG, "parseTimePiece withFilter =" + hasEvent);
        if (fragments.isEmpty()) {
            L.e(TAG, "parseTimePiece: fragmentTimeList is empty");
            resolve.resolve(new PlayBackDataQueryResult<>(true, true, !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean));
            return;
        }

        L.i(TAG, "parseTimePiece: eventTimeList=" + events);
        L.i(TAG, "parseTimePiece: fragmentTimeList=" + fragments);
        TimePieceTool timePieceTool = new TimePieceTool();
        if (!events.isEmpty()) {
            events = timePieceTool.filterEventRecord(events);
        }
        List<TimePieceBean> realFragments;
        if (hasEvent) {
            realFragments = timePieceTool.filterTimes(fragments, events, true);
        } else {
            realFragments = timePieceTool.filterTimes(fragments, events);
        }

        L.i(TAG, "parseTimePiece realTimePieces=" + realFragments);
        if (realFragments.isEmpty()) {
            L.e(TAG, "parseTimePiece: realTimePieces is empty");
            resolve.resolve(new PlayBackDataQueryResult<>(true, true, !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean));
            return;
        }

        // The merged list replaces whatever was cached under the camera's current day key, so a
        // filtered list overwrites an unfiltered one and vice versa.
        mBackDataDayCache.put(mThingSmartCamera.getDayKey(), realFragments);

        if (mBackDataDayCache.containsKey(currentPlaybackDay)) {
            TimePieceBean timePieceBean = getTimePiece(getPlaybackDataByDayFromCache(currentPlaybackDay));
            resolve.resolve(new PlayBackDataQueryResult<>(true, false, !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, timePieceBean));
        } else {
            L.e(TAG, "getFragmentTimePieceOnly: not found");
            resolve.resolve(new PlayBackDataQueryResult<>(true, false, !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean));
        }
    }


    /**
     * Bit 0x2000000 of localStorage selects the event-aware query path in getPlaybackDataByDay.
     */
    final boolean isSupportEventTimePiece() {
        int localStorage = getLocalStorage();
        boolean support = (localStorage & 0x2000000) != 0;
        L.i(TAG, " isSupportEventTimePiece =" + support + " localStorage=" + localStorage);
        return support;
    }

    /**
     * Returns the current piece without a device query when the call is not a click, a piece is
     * current and the day cache is non-empty. Otherwise it fixes currentPlaybackDay and runs
     * either the plain slice query or, when event time pieces are supported, the helper's fragment
     * and event query.
     */
    @Override
    public Async<PlayBackDataQueryResult<TimePieceBean>> getPlaybackDataByDay(String day, boolean isClick, List<PlayBackSupportEventBean> eventBeanList) {
        L.i(TAG, "getPlaybackDataByDay: " + day + " byChoose=" + isClick);
        return action(new Promise<PlayBackDataQueryResult<TimePieceBean>>() {
            @Override
            public void call(Resolve<PlayBackDataQueryResult<TimePieceBean>> resolve) {
                if (!isClick && currentTimePieceBean != null && !mBackDataDayCache.isEmpty()) {
                    resolve.resolve(new PlayBackDataQueryResult<>(true, false, !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean));
                    return;
                }
                // An empty day means today. It is computed in the device's time zone when the
                // device bean is loaded, and in the phone's default zone otherwise.
                if (TextUtils.isEmpty(day)) {
                    TimeZone mTimeZone = mDeviceBean == null ? TimeZone.getDefault() : CameraTimeUtil.getTimeZone(getDevId());
                    currentPlaybackDay = CalendarUtils.getCurrentDayString(mTimeZone);
                } else {
                    currentPlaybackDay = day;
                }
                // Without bit 0x2000000 only record slices are queried, and eventBeanList is not
                // used at all.
                if (!isSupportEventTimePiece()) {
                    getFragmentTimePieceOnly(currentPlaybackDay, isClick, resolve);
                    return;
                }

                if (queryHelper != null) {
                    queryHelper.startQuery(currentPlaybackDay, eventBeanList, result -> {
                        if (isClick) {
                            deleteCurrentTimePieceBean();
                        }
                        if (result.isSuccess()) {
                            L.i(TAG, "filterEvents:" + eventBeanList);
                            // A non-null event list counts as an active filter, even an empty one.
                            boolean hasEvent = eventBeanList != null;
                            parseTimePiece(result.getFragmentTimeList(), hasEvent, result.getEventTimeList(), resolve);
                        } else {
                            resolve.resolve(new PlayBackDataQueryResult<>(false, false, !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean));
                        }
                    });
                }
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }


    /**
     * Month results come from the cache when present; otherwise the device is asked for the
     * recorded days. Every outcome, including failure, resolves with the whole cache plus the date
     * list for this month, which is empty when nothing is cached under the key.
     */
    @Override
    public Async<PlayBackMonthDataBean> getPlayBackCalendarDataFromMonth(int mYear, int mMonth) {

        return action(new Promise<PlayBackMonthDataBean>() {
            @Override
            public void call(Resolve<PlayBackMonthDataBean> resolve) {

                // The key is the year followed by a two-digit month: month 3 appends "03" and
                // month 11 appends "11".
                final String cacheKey;
                String key = String.valueOf(mYear);
                if (mMonth < 10) {
                    key = key + "0" + mMonth;
                } else {
                    key += mMonth;
                }
                cacheKey = key;

                if (mBackCalendarDataCache.containsKey(key)) {
                    resolve.resolve(new PlayBackMonthDataBean(mBackCalendarDataCache, getPlayBackDates(mYear, mMonth, mBackCalendarDataCache.get(key))));
                } else {
                    mThingSmartCamera.queryRecordDaysByMonth(mYear, mMonth, new OperationDelegateCallBack() {

                        @Override
                        public void onSuccess(int codeId, int sessionId, String data) {
                            final MonthDays monthDays = JSON.parseObject(data, MonthDays.class);
                            if (monthDays != null) {
                                // The response is stored under the camera's own month key, while
                                // the resolve below reads the locally built cacheKey.
                                mBackCalendarDataCache.put(mThingSmartCamera.getMonthKey(), monthDays.getDataDays());
                            }
                            resolve.resolve(new PlayBackMonthDataBean(mBackCalendarDataCache, getPlayBackDates(mYear, mMonth, mBackCalendarDataCache.get(cacheKey))));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            L.e(TAG, "getPlayBackCalendarDataFromMonth: " + errCode);
                            resolve.resolve(new PlayBackMonthDataBean(mBackCalendarDataCache, getPlayBackDates(mYear, mMonth, mBackCalendarDataCache.get(cacheKey))));
                        }
                    });
                }


            }

        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }

    /**
     * Wraps each day string with the year and month as strings. The month is not zero-padded here,
     * so month 3 is passed as "3". A null or empty list yields an empty list.
     */
    private List<PlayBackDateBean> getPlayBackDates(int mYear, int mMonth, List<String> list) {
        List<PlayBackDateBean> playBackDateBeans = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (String day : list) {
                playBackDateBeans.add(new PlayBackDateBean(String.valueOf(mYear), String.valueOf(mMonth), day));
            }
        }
        return playBackDateBeans;
    }


    /**
     * Returns the live map held in the field, so callers see later updates and clears.
     */
    @Override
    public Map<String, List<String>> getCalendarDataCacheCache() {
        return mBackCalendarDataCache;
    }

    /**
     * Resolves null when the cloud service status query fails.
     */
    @Override
    public Async<CloudStatusBean> queryCloudStorageStatus() {
        return action(new Promise<CloudStatusBean>() {
            @Override
            public void call(Resolve<CloudStatusBean> resolve) {
                iThingCloudCamera.queryCloudServiceStatus(getDevId(), new IThingResultCallback<CloudStatusBean>() {
                    @Override
                    public void onSuccess(CloudStatusBean cloudStatusBean) {
                        resolve.resolve(cloudStatusBean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        resolve.resolve(null);
                    }
                });
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }


    @Override
    public boolean isRecording() {
        return isRecording;
    }


    /**
     * Any non-zero device mute value counts as muted.
     */
    @Override
    public boolean isMuting() {
        return muteValue != 0;
    }


    @Override
    public String getCurrentPlayDay() {
        return currentPlaybackDay;
    }


    /**
     * The deep-link start time is used once by getTimePiece, which resets it to 0 after choosing a
     * piece.
     */
    @Override
    public void setCurrentPlayDay(String currentDay, int deepLinkStartPlayTime) {
        currentPlaybackDay = currentDay;
        mStartPlaytime = deepLinkStartPlayTime;
    }

    @Override
    public int getCurrentSpeed() {
        return currentSpeed;
    }


    @Override
    public TimePieceBean getCurrentTimePieceBean() {
        return currentTimePieceBean;
    }

    @Override
    public void deleteCurrentTimePieceBean() {
        currentTimePieceBean = null;
    }

    /**
     * Deletion takes two callbacks. The first only reports failure. The second resolves true on
     * success and then empties the calendar cache, so month views are queried from the device
     * again.
     */
    @Override
    public Async<Boolean> deleteByDay(String day) {
        return action(new Promise<Boolean>() {
            @Override
            public void call(Resolve<Boolean> resolve) {
                mThingSmartCamera.deletePlaybackDataByDay(day, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {

                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        resolve.resolve(false);
                    }
                }, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        resolve.resolve(true);
                        mBackCalendarDataCache.clear();
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        resolve.resolve(false);
                    }
                });
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }

    /**
     * On success the mute value is parsed from the device's reply, so isMuting reflects what the
     * device reports. On failure muteValue is unchanged and the result carries the previous state.
     */
    @Override
    public Async<Result<Boolean, Boolean>> setMute(final boolean isMute) {
        return action(new Promise<Result<Boolean, Boolean>>() {
            @Override
            public void call(Resolve<Result<Boolean, Boolean>> resolve) {
                int flag = isMute ? 1 : 0;
                mThingSmartCamera.setMute(playMode, flag, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        muteValue = Integer.parseInt(data);
                        resolve.resolve(new Result<>(true, isMuting()));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        resolve.resolve(new Result<>(true, isMuting()));
                    }
                });
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }

    /**
     * Pausing forces mute flag 1 on the PLAYBACK stream without changing muteValue. Unpausing
     * re-sends muteValue, which restores the user's setting.
     */
    @Override
    public void setMutePause(boolean pause) {
        if (mThingSmartCamera != null) {
            if (pause) {
                mThingSmartCamera.setMute(ICameraP2P.PLAYMODE.PLAYBACK, 1, null);
            } else {
                mThingSmartCamera.setMute(ICameraP2P.PLAYMODE.PLAYBACK, muteValue, null);
            }
        }
    }


    /**
     * Speeds missing from supportPlaySpeedMap are sent as code 1. Both outcomes report the enum
     * for the code that was sent. Example: THING_SPEED_40TIMES with bit 0x400 set sends code 7.
     */
    @Override
    public Async<PlayVideoSpeed> setPlayBackSpeed(PlayVideoSpeed.Speed playSpeed) {
        return action(new Promise<PlayVideoSpeed>() {
            @Override
            public void call(Resolve<PlayVideoSpeed> resolve) {
                int localSpeed;
                boolean supportSpeed = supportPlaySpeedMap.containsKey(playSpeed);
                if (supportSpeed) {
                    localSpeed = supportPlaySpeedMap.get(playSpeed);
                } else {
                    localSpeed = 1;
                }

                int finalPlaySpeed = localSpeed;
                mThingSmartCamera.setPlayBackSpeed(localSpeed, new OperationDelegateCallBack() {

                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        // currentSpeed is stored only on success, so switchPlayBackSpeed keeps
                        // cycling from the last accepted speed.
                        currentSpeed = finalPlaySpeed;
                        resolve.resolve(new PlayVideoSpeed(true, defaultSpeedMap.get(finalPlaySpeed)));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        resolve.resolve(new PlayVideoSpeed(false, defaultSpeedMap.get(finalPlaySpeed)));
                    }
                });
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }


    /**
     * With isSyncPlaySpeed the speed is reset locally to code 1 and reported at once, without a
     * device call. Otherwise code 1 is sent to the device, and currentSpeed is set to 1 before the
     * reply, whatever the outcome.
     */
    @Override
    public Async<PlayVideoSpeed> resetPlayBackSpeed(boolean isSyncPlaySpeed) {
        if (isSyncPlaySpeed) {
            currentSpeed = 1;
            return action(new Call<PlayVideoSpeed>() {
                @Override
                public PlayVideoSpeed call() {
                    return new PlayVideoSpeed(true, defaultSpeedMap.get(1));
                }
            }).actionOn(ThreadEnv.ui());
        } else {
            return action(new Promise<PlayVideoSpeed>() {
                @Override
                public void call(Resolve<PlayVideoSpeed> resolve) {
                    currentSpeed = 1;
                    mThingSmartCamera.setPlayBackSpeed(1, new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            resolve.resolve(new PlayVideoSpeed(true, defaultSpeedMap.get(1)));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            resolve.resolve(new PlayVideoSpeed(false, defaultSpeedMap.get(1)));
                        }
                    });
                }
            }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
        }

    }

    /**
     * A negative rotateInt selects the snapshot overload without rotation. Success carries the
     * SDK's data string; failure carries the error code as text.
     */
    @Override
    public Async<Result<Boolean, String>> snapShoot(Context context, int rotateInt, String fileName) {

        return action(new Promise<Result<Boolean, String>>() {
            @Override
            public void call(Resolve<Result<Boolean, String>> resolve) {
                if (rotateInt < 0) {
                    mThingSmartCamera.snapshot(fileName, context.getApplicationContext(), playMode, new OperationDelegateCallBack() {

                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            resolve.resolve(new Result<>(true, data));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            resolve.resolve(new Result<>(false, errCode + ""));
                        }
                    });
                } else {
                    mThingSmartCamera.snapshot(fileName, context.getApplicationContext(), playMode, rotateInt, new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            resolve.resolve(new Result<>(true, data));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            resolve.resolve(new Result<>(false, errCode + ""));
                        }
                    });
                }
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());

    }


    /**
     * Uses the same rotation rule as snapShoot, and isRecording follows the outcome of the start.
     */
    @Override
    public Async<Result<Boolean, String>> startVideoRecord(Context context, int rotateInt, String nameString, String namePath) {

        return action(new Promise<Result<Boolean, String>>() {
            @Override
            public void call(Resolve<Result<Boolean, String>> resolve) {
                if (rotateInt < 0) {
                    mThingSmartCamera.startRecordLocalMp4(nameString, context.getApplicationContext(), new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            isRecording = true;
                            resolve.resolve(new Result<>(true, data));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            isRecording = false;
                            resolve.resolve(new Result<>(false, errCode + ""));
                        }
                    });
                } else {
                    mThingSmartCamera.startRecordLocalMp4(nameString, context.getApplicationContext(), rotateInt, new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            isRecording = true;
                            resolve.resolve(new Result<>(true, data));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            isRecording = false;
                            resolve.resolve(new Result<>(false, errCode + ""));
                        }
                    });
                }

            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }


    /**
     * Recording counts as stopped whether or not the stop request succeeds.
     */
    @Override
    public Async<Result<Boolean, String>> stopVideoRecord() {

        return action(new Promise<Result<Boolean, String>>() {
            @Override
            public void call(Resolve<Result<Boolean, String>> resolve) {
                mThingSmartCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        isRecording = false;
                        resolve.resolve(new Result<>(true, data));

                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        isRecording = false;
                        resolve.resolve(new Result<>(false, errCode + ""));
                    }
                });
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }


    /**
     * Support requires the recording_length_set DP to exist and to have a non-null integer value.
     * Otherwise support is false and the value is 0.
     */
    @Override
    public QuickPlayBackConfigBean getQuickPlayConfig() {
        boolean configSupport = mMQTTCamera.querySupportByDPCode("recording_length_set");
        int defSet = 0;
        if (configSupport) {
            Integer value = mMQTTCamera.queryValueByDPCode("recording_length_set", Integer.class);
            L.i(TAG, "getQuickPlayConfig value=" + value);
            if (value != null) {
                defSet = value;
            } else {
                configSupport = false;
            }
        }
        return new QuickPlayBackConfigBean(configSupport, defSet);
    }

    /**
     * Plays the given piece, or the current one when the argument is null; with neither, it
     * resolves a failure at once. The given piece becomes currentTimePieceBean. The start callback
     * and the finish callback can both resolve, so callers get the start result and later an end
     * status on the same Async.
     */
    @Override
    public Async<VideoPlayStatus> startPlayback(TimePieceBean timePieceBean) {
        return action(new Promise<VideoPlayStatus>() {
            @Override
            public void call(Resolve<VideoPlayStatus> resolve) {
                if (currentTimePieceBean == null && timePieceBean == null) {
                    resolve.resolve(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.PLAY));
                    return;
                }
                if (timePieceBean != null) {
                    currentTimePieceBean = timePieceBean;
                }
                // Copied to a local so the callbacks report the piece that was started, even if
                // currentTimePieceBean changes in the meantime.
                final TimePieceBean playPiece = currentTimePieceBean;

                // Set before the request, so getPlayStatus shows PREVIEW_PLAY until the start
                // callback moves it to PLAY.
                playStatus = VideoPlayStatus.PlayStatus.PREVIEW_PLAY;
                OperationDelegateCallBack finishCallBack = new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        // "FragmentEnd" marks the end of one piece. Without play mode it resolves
                        // FRAME_OVER with the piece's end time; with play mode it is ignored. Any
                        // other data means playback finished, and the status becomes OVER.
                        if ("FragmentEnd".equals(data)) {
                            if (!isSupportPlayMode()) {
                                resolve.resolve(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.FRAME_OVER, playPiece.getEndTime()));
                            }
                        } else {
                            playStatus = VideoPlayStatus.PlayStatus.OVER;
                            resolve.resolve(new VideoPlayStatus(true, playStatus));
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        L.e(TAG, "startPlayback finishCallBack onFailure: " + errCode);
                    }
                };
                OperationDelegateCallBack startCallBack = new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        playStatus = VideoPlayStatus.PlayStatus.PLAY;
                        resolve.resolve(new VideoPlayStatus(true, playStatus));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        L.e(TAG, "startPlayBack onFailure: " + errCode);
                        // Error code -40205 is dropped without resolving; every other start
                        // failure resolves false.
                        if (errCode == -40205) {
                            return;
                        }
                        resolve.resolve(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.PLAY));

                    }
                };
                // With play mode the piece is sent as fragments JSON, such as
                // {"fragments":[{"start":100,"end":200}]} for a piece from 100 to 200, together
                // with the play time and 0. Without play mode, start, end and play time are passed
                // directly.
                if (isSupportPlayMode()) {
                    JSONObject root = new JSONObject();
                    JSONArray array = new JSONArray();
                    JSONObject item = new JSONObject();
                    item.put("start", playPiece.getStartTime());
                    item.put("end", playPiece.getEndTime());
                    array.add(item);
                    root.put("fragments", array);
                    mThingSmartCamera.startPlayBack(playPiece.getPlayTime(), 0, root.toJSONString(), startCallBack, finishCallBack);
                } else {
                    mThingSmartCamera.startPlayBack(playPiece.getStartTime(), playPiece.getEndTime(), playPiece.getPlayTime(), startCallBack, finishCallBack);
                }

            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }


    /**
     * The first value is true for both outcomes; only the second value, 0 or the error code, tells
     * them apart.
     */
    @Override
    public Async<Result<Boolean, Integer>> stopPlayback() {

        return action(new Promise<Result<Boolean, Integer>>() {
            @Override
            public void call(Resolve<Result<Boolean, Integer>> resolve) {
                mThingSmartCamera.stopPlayBack(new OperationDelegateCallBack() {

                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        resolve.resolve(new Result<>(true, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        resolve.resolve(new Result<>(true, errCode));
                    }
                });
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }


    /**
     * Last known playback state. Written by startPlayback, pause and resume, and read through
     * getPlayStatus.
     */
    private VideoPlayStatus.PlayStatus playStatus = VideoPlayStatus.PlayStatus.NONE;
    /**
     * Set by the download callbacks and read by stopPlayBackDownload and isDownloading. volatile
     * makes each write visible to other threads.
     */
    private volatile boolean isDownloading = false;


    /**
     * Downloads the part of currentPlaybackDay's pieces that covers startTime to endTime, and
     * resolves false with -1 when that day is not cached. A piece is kept when its start or end
     * falls inside the range. The range is then clipped to the first kept start and the last kept
     * end: with pieces 100-200 and 300-400 and range 50-450, the download runs from 100 to 400.
     * The same Async resolves again for each progress percent and on finish.
     */
    @Override
    public Async<PlayBackDownLoadStatus> startPlayBackDownload(long startTime, long endTime) {
        return action(new Promise<PlayBackDownLoadStatus>() {
            @Override
            public void call(Resolve<PlayBackDownLoadStatus> resolve) {
                List<TimePieceBean> datas = getPlaybackDataByDayFromCache(currentPlaybackDay);
                if (datas == null) {
                    resolve.resolve(new PlayBackDownLoadStatus(false, PlayBackDownLoadStatus.DownLoadStatus.START, -1));
                    return;
                }
                List<TimePieceBean> list = new ArrayList<>();
                for (int i = 0; i < datas.size(); i++) {
                    TimePieceBean bean = datas.get(i);
                    if ((bean.getStartTime() >= startTime && bean.getStartTime() <= endTime)
                            || (bean.getEndTime() >= startTime && bean.getEndTime() <= endTime)
                            || (bean.getStartTime() >= startTime && bean.getEndTime() <= endTime)) {
                        list.add(bean);
                    }
                }

                // The long times are narrowed to int for the SDK call.
                int startPlayTime = (int) startTime;
                int stopPlayTime = (int) endTime;
                if (list.size() > 0) {
                    if (startPlayTime < list.get(0).getStartTime()) {
                        startPlayTime = list.get(0).getStartTime();
                    }

                    if (stopPlayTime > list.get(list.size() - 1).getEndTime()) {
                        stopPlayTime = list.get(list.size() - 1).getEndTime();
                    }
                }

                // The file goes to the device's record path, with a name built from the current
                // time in milliseconds.
                mThingSmartCamera.startPlayBackDownload(startPlayTime, stopPlayTime, IPCCameraUtils.recordPathSupportQ(getDevId()), "download_" + System.currentTimeMillis() + ".mp4", new OperationDelegateCallBack() {

                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        L.i(TAG, " startCloudDataDownload onSuccess");
                        isDownloading = true;
                        resolve.resolve(new PlayBackDownLoadStatus(true, PlayBackDownLoadStatus.DownLoadStatus.START, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        L.e(TAG, " startCloudDataDownload onFailure= " + errCode);
                        isDownloading = false;
                        resolve.resolve(new PlayBackDownLoadStatus(false, PlayBackDownLoadStatus.DownLoadStatus.START, errCode));
                    }
                }, new ProgressCallBack() {

                    @Override
                    public void onProgress(int sessionId, int requestId, int percent, Object camera) {
                        L.i(TAG, " startCloudDataDownload onProgress= " + percent);
                        resolve.resolve(new PlayBackDownLoadStatus(true, PlayBackDownLoadStatus.DownLoadStatus.PROGRESS, percent));
                    }
                }, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        L.i(TAG, " startCloudDataDownload Finished onSuccess");
                        isDownloading = false;
                        resolve.resolve(new PlayBackDownLoadStatus(true, PlayBackDownLoadStatus.DownLoadStatus.FINISH, data));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        L.e(TAG, " startCloudDataDownload Finished onFailure= " + errCode);
                        isDownloading = false;
                        resolve.resolve(new PlayBackDownLoadStatus(false, PlayBackDownLoadStatus.DownLoadStatus.FINISH, errCode));
                    }
                });
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }

    /**
     * Asks the device to stop only while a download is running; otherwise it reports a successful
     * stop at once.
     */
    @Override
    public Async<PlayBackDownLoadStatus> stopPlayBackDownload() {
        return action(new Promise<PlayBackDownLoadStatus>() {
            @Override
            public void call(Resolve<PlayBackDownLoadStatus> resolve) {
                if (isDownloading) {
                    mThingSmartCamera.stopPlayBackDownload(new OperationDelegateCallBack() {


                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            L.i(TAG, " stopCloudDataDownload Finished onSuccess");
                            isDownloading = false;
                            resolve.resolve(new PlayBackDownLoadStatus(true, PlayBackDownLoadStatus.DownLoadStatus.STOP, 0));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            L.e(TAG, " stopCloudDataDownload Finished onFailure= " + errCode);
                            isDownloading = false;
                            resolve.resolve(new PlayBackDownLoadStatus(false, PlayBackDownLoadStatus.DownLoadStatus.STOP, errCode));

                        }
                    });
                } else {
                    resolve.resolve(new PlayBackDownLoadStatus(true, PlayBackDownLoadStatus.DownLoadStatus.STOP, 0));
                }

            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }

    @Override
    public VideoPlayStatus.PlayStatus getPlayStatus() {
        return playStatus;
    }

    /**
     * With only the default speed there is nothing to cycle to, and the Async resolves null.
     * Otherwise the next speed is applied through setPlayBackSpeed, so currentSpeed advances only
     * when the device accepts it.
     */
    @Override
    public Async<PlayVideoSpeed> switchPlayBackSpeed() {
        List<Integer> supportSpeedList = getSupportSpeedList();
        if (supportSpeedList.size() <= 1) {
            return action(new Call<PlayVideoSpeed>() {
                @Override
                public PlayVideoSpeed call() {
                    return null;
                }
            }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
        }
        PlayVideoSpeed.Speed nextSpeed = getNextSpeed(supportSpeedList, currentSpeed);
        return setPlayBackSpeed(nextSpeed);
    }

    /**
     * Needs the camera SDK, its low-power flag for this device, and sdkProvider equal to 2.
     */
    @Override
    public boolean isLowPowerDevice() {
        IThingIPCCore instance = ThingIPCSdk.getCameraInstance();
        return instance != null
                && instance.isLowPowerDevice(this.getDevId())
                && 2 == sdkProvider;
    }

    /**
     * Does nothing without a local key. The payload is the CRC32 checksum of the local key bytes,
     * turned into a byte array and published together with "m/w/" plus the device id.
     */
    @Override
    public void wakeupLowPowerDevice() {
        if (mDeviceBean.getLocalKey() != null) {
            int crc32 = CRC32.getChecksum(mDeviceBean.getLocalKey().getBytes());
            String pk = "m/w/" + getDevId();
            byte[] payload = IntToButeArray.intToByteArray(crc32);
            ThingIPCSdk.getHomeProxy().getCameraInstance().publishWirelessWake(pk, payload);
        }
    }


    @Override
    public boolean isDownloading() {
        return isDownloading;
    }

    @Override
    public void wakeUpDevice(boolean autoWake) {
        mMQTTCamera.enableSleep(autoWake);
    }

    @Override
    public boolean isDeviceSleep() {
        return mMQTTCamera.isSleepOpen();
    }

    /**
     * Reads the capability bit field from the device's stored preferences. It is 1 when the
     * preferences or the key are missing. With 1, each capability bit tested in this class reads
     * as off, and isAutoSeekNextTimeSegment returns true.
     */
    @Override
    public int getLocalStorage() {
        if (SPHelper.getSpHelper().getSp(getDevId()) != null) {
            return SPHelper.getSpHelper().getSp(getDevId()).getIntValue("localStorage", 1);
        }
        L.e(TAG, "getLocalStorage: getSp Failed byDevId:" + getDevId());
        return 1;
    }

    /**
     * 0x3c00 covers bits 0x400, 0x800, 0x1000 and 0x2000, the ones that add codes 7 to 10 in
     * getSupportSpeedList. Auto-seek is on only when none of them is set: 0x300 gives true, and
     * 0x500 gives false.
     */
    @Override
    public boolean isAutoSeekNextTimeSegment() {
        int localStorage = getLocalStorage();
        return (localStorage & 0x3c00) == 0;
    }


    /**
     * Bit 0x80 decides whether startPlayback sends the piece as fragments JSON and whether
     * "FragmentEnd" is ignored.
     */
    @Override
    public boolean isSupportPlayMode() {
        int localStorage = getLocalStorage();
        return (localStorage & 0x80) != 0;
    }

    /**
     * Bit 0x2 of localStorage.
     */
    @Override
    public boolean isSupportDownload() {
        int localStorage = getLocalStorage();
        L.i(TAG, " isSupportDownload localStorage=" + localStorage);
        return (localStorage & 2) != 0;
    }

    /**
     * Bit 0x10000 of localStorage.
     */
    @Override
    public boolean isSupportDeleteByDay() {
        int localStorage = getLocalStorage();
        L.i(TAG, " isSupportDeleteByDay localStorage=" + localStorage);
        return (localStorage & 0x10000) != 0;
    }

    /**
     * A device with a parent id reports its parent's online flag; otherwise the base class
     * decides.
     */
    @Override
    public boolean inOnline() {
        if (ThingIPCSdk.getHomeProxy() != null && !TextUtils.isEmpty(mDeviceBean.getParentDevId())) {
            return ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDeviceBean.getParentDevId()).getIsOnline();
        }
        return super.inOnline();
    }

    @Override
    public IThingSmartCameraP2P<Object> getP2pCamera() {
        return mThingSmartCamera;
    }

    /**
     * False when no MQTT camera is bound.
     */
    @Override
    public boolean isDPSupportByCode(String dpCode) {
        return mMQTTCamera != null && mMQTTCamera.querySupportByDPCode(dpCode);
    }

    @Override
    public boolean isSupportScaleButton() {
        return mMQTTCamera != null && mMQTTCamera.querySupportByDPCode("ipc_magnification");
    }

    /**
     * Returns 0 when the SDK or this device's config is unavailable.
     */
    @Override
    public float getMaxScaleFactor() {
        float maxZoom = 0;
        IThingIPCCore instance = ThingIPCSdk.getCameraInstance();
        if (instance != null) {
            ICameraConfigInfo cameraConfig = instance.getCameraConfig(getDevId());
            if (cameraConfig != null) {
                maxZoom = cameraConfig.getMaxScaleFactor();
            }
        }
        return maxZoom;
    }

    /**
     * After the base pause, the playback stream is muted without losing muteValue.
     */
    @Override
    public void onPause() {
        super.onPause();
        setMutePause(true);
    }


    /**
     * Releases the listener, query helper and permission requester after the base teardown.
     * Clearing the current piece makes the next day query pick a piece afresh.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteCurrentTimePieceBean();
        listener = null;
        if (queryHelper != null) {
            queryHelper.onDestroy();
        }
        if (panelBusiness != null) {
            panelBusiness.onDestroy();
            panelBusiness = null;
        }
        hasDevSharePermission = false;
    }

    /**
     * Deep-link start time, compared against piece start and end times; 0 means none.
     */
    private int mStartPlaytime = 0;

    /**
     * Keeps the current piece when one is set. Otherwise, given a deep-link time, binarySearch
     * finds a piece, and playback starts at that time if it lies within the piece, else at the
     * piece's start: time 150 in piece 100-200 plays from 150, while a returned piece 300-400
     * plays from 300. Failing that, the first piece plays from its start. The deep-link time is
     * then cleared, so it applies once. A null or empty list returns the current piece, possibly
     * null.
     */
    private TimePieceBean getTimePiece(List<TimePieceBean> timeBeanList) {
        TimePieceBean timePieceBean = getCurrentTimePieceBean();
        L.i(TAG, "getTimePiece: currentTimePieceBean=" + timePieceBean + " mStartPlaytime=" + mStartPlaytime);
        if (timeBeanList != null && !timeBeanList.isEmpty()) {
            if (timePieceBean == null) {
                if (mStartPlaytime > 0) {
                    timePieceBean = TimePieceTool.binarySearch(timeBeanList, mStartPlaytime);
                    if (timePieceBean != null) {
                        int playTime = mStartPlaytime;
                        if (playTime < timePieceBean.getStartTime() || playTime > timePieceBean.getEndTime()) {
                            playTime = timePieceBean.getStartTime();
                        }
                        timePieceBean.setPlayTime(playTime);
                        L.i(TAG, "getTimePiece: found timePieceBean by startPlayTime" + mStartPlaytime);
                    }
                }
                if (timePieceBean == null) {//default
                    timePieceBean = timeBeanList.get(0);
                    timePieceBean.setPlayTime(timePieceBean.getStartTime());
                }
                mStartPlaytime = 0;
            }
        }
        return timePieceBean;
    }

    /**
     * Null when the day has no entry; otherwise the cached list itself is returned.
     */
    @Override
    public List<TimePieceBean> getPlaybackDataByDayFromCache(String currentDay) {
        List<TimePieceBean> list = null;
        if (mBackDataDayCache.containsKey(currentDay)) {
            list = mBackDataDayCache.get(currentDay);
        }
        return list;
    }

    /**
     * Forwards only sd_status changes, and only while isFont is set, as a "sdcard_status_change"
     * live-data post with the integer value.
     */
    @Override
    public void onDeviceDpUpdate(String dpCode) {
        super.onDeviceDpUpdate(dpCode);
        if (mMQTTCamera != null && "sd_status".equals(dpCode)) {
            if (isFont) {
                Integer value = mMQTTCamera.queryValueByDPCode("sd_status", Integer.class);
                L.i(TAG, "DpSDStatus  " + value);
                if (value != null) {
                    sendLiveData("sdcard_status_change", value);
                }
            }
        }
    }

    /**
     * Binocular sub-cameras use the device extension. For sdkProvider 3 the station storage
     * decides: if the current setting shares no bits with the storage type, the result is 5
     * (current 2 and type 1 give 2 & 1 = 0); otherwise the station SD state is returned when it is
     * an integer, else 1. Other providers return the SD-card status DP when it is an integer.
     * Every remaining case returns 5.
     */
    @Override
    public int stateSDCard() {
        if (DeviceExtendsKt.isBinocularSubCamera(mDeviceBean)) {
            return DeviceExtendsKt.sdCardState(mDeviceBean);
        }
        if (sdkProvider == 3) {
            if (mMQTTGWCamera != null && mMQTTGWCamera.isSupportStationStorageCurSet() && mMQTTGWCamera.isSupportStationStorageType()) {
                Object cur = mMQTTGWCamera.getStationStorageCurSet();
                int curSet = 0;
                if (cur instanceof Integer) {
                    curSet = (Integer) cur;
                }

                Object type = mMQTTGWCamera.getStationStorageType();
                int typeSet = 0;
                if (type instanceof Integer) {
                    typeSet = (Integer) type;
                }
                if ((curSet & typeSet) == 0) {
                    return 5;
                }
                if (mMQTTGWCamera.isSupportStationSDState()) {
                    Object status = mMQTTGWCamera.getStationSDState();
                    if (status instanceof Integer) {
                        return (Integer) status;
                    }
                }
                return 1;
            }
        } else {
            if (mMQTTCamera != null && mMQTTCamera.isSupportSDcardStatus()) {
                Object status = mMQTTCamera.getSDCardStatusValue();
                if (status instanceof Integer) {
                    return (Integer) status;
                }
            }
        }
        return 5;
    }

    /**
     * Live-data keys posted by onEvent.
     */
    public static final String CONNECT_TRY = "connect_try";
    public static final String NETWORK_ERROR = "network_error";


    /**
     * When the network returns, an open session is dropped directly and the day cache is cleared;
     * CONNECT_TRY is posted only while isFont is set. Losing the network posts NETWORK_ERROR
     * regardless of isFont.
     */
    @Override
    public void onEvent(NetWorkStatusEventModel networkStatus) {
        if (networkStatus.isAvailable()) {
            if (isConnect() && mThingSmartCamera != null) {
                mThingSmartCamera.disconnectDirect(null);
            }
            if (mBackDataDayCache != null) {
                mBackDataDayCache.clear();
            }
            if (isFont) {
                sendLiveData(CONNECT_TRY, true);
            }
        } else {
            sendLiveData(NETWORK_ERROR, false);
        }
    }


    /**
     * SD-card events are handled only while isFont is set. Sleep events are always passed on, and
     * sleepEventDeal applies its own identity filter.
     */
    @Override
    public void onEventMainThread(CameraNotifyModel baseEvent) {
        super.onEventMainThread(baseEvent);
        switch (baseEvent.getAction()) {
            case SDCARD:
                if (isFont) {
                    sdcardEventDeal(baseEvent);
                }
                break;
            case SLEEP:
                sleepEventDeal(baseEvent);
                break;
            default:
                break;
        }
    }


    /**
     * The result arrives through queryDpsCallback, with a timeout of 30000 ms.
     */
    @Override
    public void querySDCardStatus() {
        if (mMQTTCamera != null) {
            mMQTTCamera.queryValueByDPCodeRemoteWithTimeout("sd_status", 30000L, queryDpsCallback, Integer.class);
        }
    }

    @Override
    public void requestSDFormatPercent() {
        mMQTTCamera.requestFormatStatus();
    }

    @Override
    public void formatSDCard() {
        mMQTTCamera.formatSdcard();
    }

    /**
     * sd卡状态查询回调，30秒超时
     */
    private final IQueryDpsCallback<Integer> queryDpsCallback = new IQueryDpsCallback<Integer>() {
        // A null status is not posted.
        @Override
        public void onQueryDpsSuccess(String devId, Integer status) {
            if (status != null) {
                sendLiveData("sdcard_status_change", status);
            }
        }

        // Posts the cached SD-card status instead, or 5 when the cached value is not an integer.
        @Override
        public void onQueryDpsFail(String devId, String errorCode, String error) {
            int cacheStatus;
            //兜底返回 status
            Object sdCardStatusValue = mMQTTCamera.getSDCardStatusValue();
            if (sdCardStatusValue instanceof Integer) {
                cacheStatus = (Integer) sdCardStatusValue;
            } else {
                cacheStatus = 5;
            }
            sendLiveData("sdcard_status_change", cacheStatus);
        }
    };
}
