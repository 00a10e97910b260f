/*
 * Runs one GPS workout session at a time: it starts a foreground location service, takes the
 * SportLocationEvent objects that arrive on the SDK event bus, and turns them into cloud uploads,
 * device data points and app callbacks. startRunning checks permission and session state, fills
 * default limits and starts the service. When the initiator is not 1, it also starts the step
 * counter and a one-second timer that pushes realtime data to the device. onEvent stores each
 * event as the current one, feeds the pace and trend reports, uploads the location, and finishes
 * the session when the status is 2. Pause, continue and end flip shared flags and send status
 * snapshots through postSportStatus. mLocationEvent, mRequest, mStep and isPause are shared by the
 * event handler, the timer thread and the public calls.
 */
package com.calverex.smart.messagepush.sport;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.messagepush.api.SportManagerService;
import com.calverex.smart.messagepush.api.bean.HealthUserInfo;
import com.calverex.smart.messagepush.api.bean.SportBean;
import com.calverex.smart.messagepush.api.bean.SportEndCallback;
import com.calverex.smart.messagepush.api.bean.SportLocationCallback;
import com.calverex.smart.messagepush.api.bean.SportLocationEvent;
import com.calverex.smart.messagepush.api.bean.SportRequest;
import com.calverex.smart.messagepush.api.bean.SportStartCallback;
import com.calverex.smart.messagepush.api.bean.SportStartEnum;
import com.calverex.smart.messagepush.api.bean.SportStatusEnum;
import com.calverex.smart.messagepush.api.bean.SportStatusEvent;
import com.calverex.smart.messagepush.api.bean.SportTrendBean;
import com.calverex.smart.messagepush.api.bean.SportTrendPaceBean;
import com.calverex.smart.messagepush.atop.HealthUserAtop;
import com.calverex.smart.messagepush.atop.LocationAtop;
import com.calverex.smart.messagepush.impl.ExerciseType;
import com.calverex.smart.messagepush.impl.SportTrendCode;
import com.calverex.smart.messagepush.utils.PermissionsUtils;
import com.calverex.smart.messagepush.utils.SportUtils;
import com.calverex.smart.messagepush.utils.Utils;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registered as the SportManagerService implementation. All session state lives in instance
 * fields, so a second start is refused while a session counts as running.
 */
@ThingService("com.calverex.smart.messagepush.api.SportManagerService")
public class SportManagerServiceImpl extends SportManagerService {
    /**
     * Copy-on-write, so the timer thread's ticks may iterate while callbacks are added, removed
     * or cleared.
     */
    private final List<SportLocationCallback> locationCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Receives the snapshots built by postSportStatus at start, pause, continue and end; cleared
     * when onEvent handles an event with status 2, and in onDestroy.
     */
    private final List<SportLocationCallback> sportStatusCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Holds listeners added by endRunning; each runs once when onEvent sees status 2, and then the
     * list is cleared.
     */
    private final ArrayList<SportEndCallback> endCallbacks = new ArrayList<>();
    /**
     * Holds location payloads whose single upload failed; publishFailLocationUp drains it as one
     * batch when a device-bound session ends, and startRunning empties it.
     */
    private final List<JSONObject> failLocationUpList = new ArrayList<>();
    /**
     * Built once in onCreate; startRunning puts the request extra on it and endRunning stops the
     * service through the same intent.
     */
    private Intent intent;
    /**
     * Device of the current session, used for realtime DP pushes, for the end control call and by
     * SportLocationManager.end; set to null once the end event is handled.
     */
    private String mDevId = null;
    private LocationAtop locationAtop;
    private HealthUserAtop healthUserAtop;
    /**
     * Latest event from the service: null before the first event and after pause, end or a new
     * start; the start guard and isSporting both read it.
     */
    private SportLocationEvent mLocationEvent = null;
    /**
     * When true, timer ticks return without pushing anything.
     */
    private boolean isPause = false;
    /**
     * One-second push timer, created only when the session's initiator is not 1; cancelled on a
     * new start, on end and on destroy.
     */
    private Timer pushDataToDevice;
    /**
     * Latest count from the StepManager callback, reset to 0 at each start; the timer,
     * postSportStatus and onEvent read it.
     */
    private int mStep = 0;
    /**
     * The last accepted request. Its zero limits are replaced with defaults, and
     * fetchHealthUserInfo later overwrites its height and weight when the response arrives.
     */
    private SportRequest mRequest;
    /**
     * True while the step counter supplies step, calorie, mileage and rate in place of the
     * location-based values; only startRunning sets it and only endRunning clears it.
     */
    private boolean isStepManager = false;
    /**
     * Stays null unless onCreate found an activity-recognition permission, and every step feature
     * checks for null first.
     */
    private StepManager stepManager;
    /**
     * Created fresh by each start and dropped on end or destroy, so the null checks skip pace work
     * between sessions.
     */
    private SportPaceFactory sportPaceFactory;

    /**
     * Registering on the event bus last is what routes SportLocationEvent posts to onEvent from
     * then on.
     */
    @Override
    public void onCreate() {
        L.i("MessagePush_TAG", "SportManagerServiceImpl onCreate");
        intent = new Intent(MicroContext.getApplication(), SportService.class);
        locationAtop = new LocationAtop();
        healthUserAtop = new HealthUserAtop();
        // Either the platform or the Play services activity-recognition permission is enough to
        // create the step counter.
        if (PermissionsUtils.isPermissionExist("android.permission.ACTIVITY_RECOGNITION") ||
                PermissionsUtils.isPermissionExist("com.google.android.gms.permission.ACTIVITY_RECOGNITION")) {
            stepManager = new StepManager(MicroContext.getApplication());
        }
        ThingSmartSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before clearing state, so no event can reach onEvent while the fields below
        // are reset.
        L.i("MessagePush_TAG", "SportManagerServiceImpl onDestroy");
        ThingSmartSdk.getEventBus().unregister(this);
        locationCallbacks.clear();
        sportStatusCallbacks.clear();
        endCallbacks.clear();
        // Ends the location manager for mDevId before the next line clears it.
        SportLocationManager.getInstance().end(mDevId);
        mDevId = null;
        mLocationEvent = null;
        if (pushDataToDevice != null) {
            pushDataToDevice.cancel();
            pushDataToDevice = null;
        }

        if (null != locationAtop) {
            locationAtop.onDestroy();
        }
        if (null != healthUserAtop) {
            healthUserAtop.onDestroy();
        }
        if (sportPaceFactory != null) {
            sportPaceFactory = null;
        }
    }

    /**
     * 启动 GPS SportService服务
     *
     * @param devId        设备id
     * @param exerciseType 运动类型 具体参考 ExerciseType
     */
    @Override
    public void startRunning(String devId, String exerciseType) {
        // Builds a request with initiator 1 and keepSportWhenBleDisconnect false. Initiator 1
        // means the device control call, the step counter, the push timer, trend reports and the
        // end report are all skipped for this session.
        L.i("MessagePush_TAG", "startRunning devId:" + devId + ", exerciseType:" + exerciseType);
        SportRequest request = new SportRequest();
        request.devId = devId;
        request.exerciseType = exerciseType;
        request.sportInitiator = 1;
        request.keepSportWhenBleDisconnect = false;
        startRunning(request, null);
        // Only a start that was accepted set mRequest to this request, so the async result writes
        // height and weight into the request of this session; a refused start fetches nothing.
        if (mRequest == request) {
            fetchHealthUserInfo();
        }
    }

    /**
     * 启动 GPS SportService服务
     *
     * @param request  运动请求参数
     * @param callback 运动服务启动的回调
     */
    @Override
    public void startRunning(SportRequest request, SportStartCallback callback) {
        // Refuses in this order: no GPS permission, null request, then a session already running.
        // Each refusal hands a SportStartEnum name to the callback and returns before mRequest
        // changes, which the two-argument overload relies on.
        L.i("MessagePush_TAG", "startRunning request:" + JSON.toJSONString(request));
        if (!PermissionsUtils.isGpsPermission(MicroContext.getApplication())) {
            L.e("MessagePush_TAG", "NOT_LOCATION");
            if (callback != null) {
                callback.onFailure(SportStartEnum.NOT_LOCATION.name());
            }
            return;
        }
        if (request == null) {
            L.e("MessagePush_TAG", "request is null");
            if (callback != null) {
                callback.onFailure(SportStartEnum.NOT_REQUEST.name());
            }
            return;
        }
        // A session counts as running while the latest event exists and its status is not 2. The
        // field is also null after pauseRunning until the service posts the next event, so the
        // check passes then.
        if (mLocationEvent != null && mLocationEvent.statusType != 2) {
            L.w("MessagePush_TAG", "Positioning has already started");
            if (callback != null) {
                callback.onFailure(SportStartEnum.ALREADY_POSITIONING.name());
            }
            return;
        }
        // Failed uploads left from an earlier session are dropped, so a later batch retry carries
        // only this session's points.
        failLocationUpList.clear();
        this.mRequest = request;
        // Zero means unset. Mileage defaults to 0.1 and time to 2*60*1000 = 120000 ms; publishEnd
        // uploads nothing for a session below either limit.
        if (this.mRequest.mileageLimit == 0) {
            this.mRequest.mileageLimit = 0.1;
        }
        if (this.mRequest.timeLimit == 0) {
            this.mRequest.timeLimit = 2 * 60 * 1000L;
        }
        mDevId = this.mRequest.devId;
        isPause = false;
        L.i("MessagePush_TAG", "startRunning");
        // Cleared so isSporting stays false until the service sends its first event; mStep
        // restarts from 0 for the step callback.
        mLocationEvent = null;
        mStep = 0;
        try {
            // The service receives the whole request as JSON under the key "sportRequest".
            intent.putExtra("sportRequest", JSON.toJSONString(this.mRequest));
            // From API 34 the service is started only when both foreground-service permissions
            // exist; otherwise only a warning is logged and setup goes on. Start exceptions are
            // also caught, so the callback still gets onSuccess below.
            if (Build.VERSION.SDK_INT >= 34) {
                if (PermissionsUtils.isPermissionExist("android.permission.FOREGROUND_SERVICE") && PermissionsUtils.isPermissionExist("android.permission.FOREGROUND_SERVICE_LOCATION")) {
                    MicroContext.getApplication().startForegroundService(intent);
                } else {
                    L.w("MessagePush_TAG", "Android 14 must have FOREGROUND_SERVICE_LOCATION and FOREGROUND_SERVICE permission");
                }
            } else {
                MicroContext.getApplication().startForegroundService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e("MessagePush_TAG", "SportManagerServiceImpl startForegroundService:" + e.getMessage());
        }
        // Only sessions whose initiator is not 1 tell the cloud that the sport started (status 1).
        if (mRequest.sportInitiator != 1) {
            controlSportStatus(mRequest.devId, 1);
        }
        // Success is reported before the pace factory, step counter and timer are set up.
        if (callback != null) {
            callback.onSuccess();
        }
        // A new factory per session, so pace records never carry over from the previous run.
        sportPaceFactory = new SportPaceFactory();
        // Steps drive the totals only when the counter exists and supports steps, the exercise is
        // not outdoor cycling, and the initiator is not 1. The lambda just stores each count in
        // mStep for the timer and the end handling to read.
        if (stepManager != null && stepManager.isStepSupport() && !mRequest.exerciseType.equals(ExerciseType.OUTDOOR_CYCLING.getForPanel()) &&
                mRequest.sportInitiator != 1) {
            L.i("MessagePush_TAG", "StepManager is ok:" + mRequest.exerciseType);
            isStepManager = true;
            stepManager.onStart();
            stepManager.addCallback((step -> {
                L.i("MessagePush_TAG", "step:" + mStep);
                mStep = step;
            }));
        }
        // Cancels any earlier timer so two sessions never push at once.
        if (pushDataToDevice != null) {
            pushDataToDevice.cancel();
            pushDataToDevice = null;
        }
        // Sends status 1 to the status callbacks; postSportStatus builds an empty event because no
        // location event exists yet.
        postSportStatus(null, 1);
        if (mRequest.sportInitiator != 1) {
            // First tick after 50 ms, then one every 1000 ms, all on the Timer's own thread.
            pushDataToDevice = new Timer();
            pushDataToDevice.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Reads the field once into a local, so a pause or end that nulls it during
                    // the tick cannot switch objects halfway.
                    SportLocationEvent locationEvent = mLocationEvent;
                    if (locationEvent == null || isPause) {
                        return;
                    }
                    L.w("MessagePush_TAG", "pushDataToDevice run");
                    // Active time is now minus start minus paused time. For example, a start
                    // 600000 ms ago with 60000 ms paused gives 540000 ms, which is logged as 540.
                    locationEvent.locationTime = System.currentTimeMillis() - locationEvent.startTime - locationEvent.pauseTime;
                    L.e("SportManagerServiceImpl", "locationTime" + locationEvent.locationTime / 1000);
                    // Current and average heart rate come from the static values in SportDpsParse,
                    // not from the location event.
                    locationEvent.heart_rate = SportDpsParse.curRate;
                    locationEvent.heart_rate_avg = SportDpsParse.avgRate;
                    // In step mode, distance comes from the steps and height, and mileage and rate
                    // follow from that distance and the active seconds. For example, 540000 ms
                    // passes 540 to getRate.
                    if (isStepManager && !mRequest.exerciseType.equals(ExerciseType.OUTDOOR_CYCLING.getForPanel())) {
                        locationEvent.step = mStep;
                        locationEvent.calorie = SportUtils.getCalorie(mStep, mRequest.height, mRequest.weight);
                        int distance = (int) SportUtils.getStepToDistance(mStep, mRequest.height);
                        locationEvent.mileage = SportUtils.getMileage(distance);
                        locationEvent.rate = SportUtils.getRate(distance, locationEvent.locationTime / 1000);
                        L.i("MessagePush_TAG", "StepManager step:" + locationEvent.step);
                    }
                    // Pushes the exercise_realtime DP to the device, then gives the same mutated
                    // event object to every non-null location callback.
                    Map<String, Object> payload = new HashMap<>();
                    payload.put("exercise_realtime", SportUtils.getExerciseRealtimeData(locationEvent));
                    publishDp(mDevId, payload);
                    for (SportLocationCallback callback : locationCallbacks) {
                        if (callback == null) {
                            continue;
                        }
                        callback.run(locationEvent);
                    }
                }
            }, 50, 1000);
        }
    }

    /**
     * @param devId  设备id
     * @param status 0 关闭，1 开启
     */
    private void controlSportStatus(String devId, int status) {
        // An empty device id does nothing. The result is only logged and a failure is not retried.
        L.i("MessagePush_TAG", "controlSportStatus devId:" + devId + ", status:" + status);
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        locationAtop.controlSportStatus(devId, status, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                L.e("MessagePush_TAG", "controlSportStatus onFailure errorCode:" + bizResponse.getErrorCode() + ", errorMsg:" + bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                L.i("MessagePush_TAG", "controlSportStatus onSuccess result:" + bizResult);
            }
        });
    }

    /**
     * 获取用户身心基本信息
     */
    private void fetchHealthUserInfo() {
        // The result arrives after startRunning has returned and is written into mRequest, so
        // calories use the request's earlier height and weight until then. Only a non-empty height
        // string that parses to a positive int replaces the height. Weight is used only when
        // positive and is truncated, so 70.8 becomes 70.
        if (healthUserAtop != null) {
            healthUserAtop.getHealthUserInfo(new Business.ResultListener<HealthUserInfo>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, HealthUserInfo bizResult, String apiName) {
                    L.e("MessagePush_TAG", "startRunning getHealthUserInfo onFailure errorCode:" + bizResponse.getErrorCode() + ", errorMsg:" + bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, HealthUserInfo bizResult, String apiName) {
                    L.i("MessagePush_TAG", "startRunning getHealthUserInfo onSuccess HealthUserInfo:" + JSON.toJSONString(bizResult));
                    if (!TextUtils.isEmpty(bizResult.height)) {
                        int height = Integer.parseInt(bizResult.height);
                        if (height > 0) {
                            mRequest.height = height;
                        }
                    }
                    if (bizResult.weight > 0) {
                        mRequest.weight = (int) bizResult.weight;
                    }
                }
            });
        }
    }

    /**
     * Stamps each trend value with the current time in milliseconds.
     */
    private SportTrendBean newSportTrendBean(String code, float value) {
        SportTrendBean sportTrendBean = new SportTrendBean();
        sportTrendBean.code = code;
        sportTrendBean.value = value;
        sportTrendBean.time = System.currentTimeMillis();
        return sportTrendBean;
    }

    /**
     * 上报运动状态
     *
     * @param sportLocationEvent 因为开始状态上报时，这个时候locationEvent还是null，所以这里要判断
     * @param statusType         状态类型：1 开始，2 结束，3 暂停
     */
    private void postSportStatus(SportLocationEvent sportLocationEvent, int statusType) {
        // Step counting and calories also need mRequest, so this relies on a prior start having
        // set it.
        if (sportLocationEvent == null) {
            L.w("MessagePush_TAG", "postSportStatus sportLocationEvent is null, statusType:" + statusType);
            sportLocationEvent = new SportLocationEvent();
        }
        {
            // Heart rate summary comes from the static SportDpsParse values. A trend code is added
            // for each series that has data: blood oxygen, steps and heart rate.
            sportLocationEvent.heart_rate_avg = SportDpsParse.avgRate;
            sportLocationEvent.heart_rate_max = SportDpsParse.maxRate;
            sportLocationEvent.heart_rate_min = SportDpsParse.minRate;
            if (SportDpsParse.bloodOxygenMap.size() > 0) {
                sportLocationEvent.sport_trend_code.add(SportTrendCode.BLOOD_OXYGEN.getCode());
            }
            if (!ExerciseType.OUTDOOR_CYCLING.getForPanel().equals(mRequest.exerciseType)) {
                // The steps code is chosen from mStep or the event's own step before step mode
                // overwrites them below, and cycling forces step to 0.
                if ((mStep > 0 || sportLocationEvent.step > 0)) {
                    sportLocationEvent.sport_trend_code.add(SportTrendCode.STEPS.getCode());
                }
                if (isStepManager) {
                    sportLocationEvent.step = mStep;
                    sportLocationEvent.calorie = SportUtils.getCalorie(mStep, mRequest.height, mRequest.weight);
                    int distance = (int) SportUtils.getStepToDistance(mStep, mRequest.height);
                    sportLocationEvent.mileage = SportUtils.getMileage(distance);
                    // Rate uses the event's own locationTime in seconds; unlike the timer, nothing
                    // here recomputes the elapsed time.
                    sportLocationEvent.rate = SportUtils.getRate(distance, sportLocationEvent.locationTime / 1000);
                }
            } else {
                sportLocationEvent.step = 0;
            }
            if (SportDpsParse.avgRateMap.size() > 0) {
                sportLocationEvent.sport_trend_code.add(SportTrendCode.HEART_RATE.getCode());
            }
        }
        sportLocationEvent.statusType = statusType;
        // Only pace records with isReport set give their time values to pace_list; with none,
        // pace_list keeps whatever the event already held.
        if (sportPaceFactory != null) {
            List<Integer> pace = new ArrayList<>();
            List<SportTrendPaceBean> paceBeanList = sportPaceFactory.getPaceRecord();
            for (SportTrendPaceBean paceBean : paceBeanList) {
                if (paceBean.isReport()) {
                    pace.add(paceBean.time);
                }
            }
            if (pace.size() > 0) {
                sportLocationEvent.pace_list = pace.toArray(new Integer[0]);
                L.d("MessagePush_TAG", "pace_list:" + JSON.toJSONString(sportLocationEvent.pace_list));
            }
        }
        L.i("MessagePush_TAG", "postSportStatus postData:" + JSON.toJSONString(sportLocationEvent) + ", statusType:" + statusType);
        // Every status callback receives the same event object, with statusType already set.
        for (SportLocationCallback callback : sportStatusCallbacks) {
            callback.run(sportLocationEvent);
        }
    }

    /**
     * 上报定位信息
     *
     * @param sportLocationEvent 定位事件
     */
    private void publishBusiness(SportLocationEvent sportLocationEvent) {
        // A non-empty device id sends lat and lon in WGS84 to addLocation with the device's
        // product id, or an empty one if the device is not found. Without a device id it sends
        // only the coordinates to addUidLocation.
        if (sportLocationEvent == null) {
            L.e("MessagePush_TAG", "sportLocationEvent is null");
            return;
        }
        if (Utils.getDataInstance() == null) {
            L.e("MessagePush_TAG", "getDataInstance is null");
            return;
        }
        DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(sportLocationEvent.devId);
        String productId = "";
        if (deviceBean != null) {
            productId = deviceBean.getProductId();
        }
        JSONObject payload = new JSONObject();
        payload.put("lat", sportLocationEvent.latitude);
        payload.put("lon", sportLocationEvent.longitude);
        payload.put("coordinate", "WGS84");
        if (!TextUtils.isEmpty(sportLocationEvent.devId)) {
            // "start" is true for status 1 and false for status 2; any other status, such as pause
            // (3), sends no start flag.
            if (sportLocationEvent.statusType == 1) {
                payload.put("start", true);
            } else if (sportLocationEvent.statusType == 2) {
                payload.put("start", false);
            }
            if (sportLocationEvent.sportInitiator != 1) {
                payload.put("speed", sportLocationEvent.rate);
                payload.put("mileage", sportLocationEvent.mileage);
            }
            // The body is serialized before reportTime is added, so only the copy kept for the
            // batch retry carries reportTime.
            String data = JSON.toJSONString(payload);
            payload.put("reportTime", new Date().getTime());

            L.i("MessagePush_TAG", data);
            if (locationAtop != null) {
                locationAtop.addLocation(sportLocationEvent.devId, productId, data, new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                        L.e("MessagePush_TAG", "addLocation onFailure:" + bizResponse.getErrorMsg());
                        failLocationUpList.add(payload);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                        L.i("MessagePush_TAG", "addLocation onSuccess:" + bizResponse.isSuccess());
                    }
                });
            }
        } else {
            // Same ordering as above: the request body has no reportTime, and the retained payload
            // does.
            String data = JSON.toJSONString(payload);
            payload.put("reportTime", new Date().getTime());
            if (locationAtop != null) {
                locationAtop.addUidLocation(data, new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                        L.e("MessagePush_TAG", "addUidLocation onFailure:" + bizResponse.getErrorMsg());
                        failLocationUpList.add(payload);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                        L.i("MessagePush_TAG", "addUidLocation onSuccess:" + bizResponse.isSuccess());

                    }
                });
            }
        }
    }

    /**
     * 发送DP给设备
     */
    private static void publishDp(String devId, Map<String, Object> payload) {
        // Creates a device instance for each call, sends the commands and destroys the instance
        // once publishCommands returns; the outcome is only logged.
        if (TextUtils.isEmpty(devId)) {
            L.e("MessagePush_TAG", "devId is null");
            return;
        }
        IThingDevice thingDevice = ThingOSDevice.newDeviceInstance(devId);
        if (thingDevice == null) {
            L.e("MessagePush_TAG", "thingDevice is null");
            return;
        }
        thingDevice.publishCommands(payload, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e("MessagePush_TAG", "publishDp is onError:" + error);
            }

            @Override
            public void onSuccess() {
                L.i("MessagePush_TAG", "publishDp is onSuccess");
            }
        });
        thingDevice.onDestroy();
    }

    /**
     * sport事件结束，上报结束事件
     */
    private void publishEnd(SportLocationEvent sportLocationEvent) {
        // Both limits must be met. With the default 0.1, a mileage of 0.05 ends here and nothing
        // is uploaded. With the default 120000 ms, 119000 ms of active time also ends here.
        L.i("MessagePush_TAG", "publishEnd");
        if (sportLocationEvent.mileage < mRequest.mileageLimit ||
                sportLocationEvent.locationTime < mRequest.timeLimit) {
            L.e("MessagePush_TAG", "Data is not up to standard mileage:" + sportLocationEvent.mileage +
                    ", time:" + sportLocationEvent.locationTime);
            return;
        }
        if (!TextUtils.isEmpty(sportLocationEvent.devId)) {
            // In the device path the record hex becomes bytes and then Base64, and is sent under
            // the DP key "19". Failed location points are flushed first, and a null record stops
            // before that flush.
            String hexData = SportUtils.getExerciseRecordData(sportLocationEvent, System.currentTimeMillis());
            if (hexData == null) {
                L.e("MessagePush_TAG", "getExerciseRecordData is null");
                return;
            }
            publishFailLocationUp(sportLocationEvent.devId);
            Map<String, Object> params = new HashMap<>();
            byte[] bytes = HexUtil.hexStringToBytes(hexData);
            String base64Str = android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT);
            L.i("MessagePush_TAG", base64Str);
            params.put("19", base64Str);
            if (locationAtop != null) {
                locationAtop.sdtSportDpsReport(sportLocationEvent.devId, JSON.toJSONString(params), new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                        L.e("MessagePush_TAG", "sdtSportDpsReport onFailure:" + bizResponse.getErrorMsg());
                        // Heart rate statistics are reset on either result, so the next session
                        // starts its averages afresh.
                        SportDpsParse.resetHartRate();
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                        L.i("MessagePush_TAG", "sdtSportDpsReport onSuccess:" + bizResponse.isSuccess());
                        SportDpsParse.resetHartRate();
                    }
                });
            }
        } else {
            // Without a device, a cloud sport report is saved. Duration is in seconds (125000 ms
            // becomes 125), mileage is multiplied by 1000, and sport_type is null when the panel
            // type has no ExerciseType match.
            ExerciseType exerciseType = ExerciseType.getTypeByForPanel(sportLocationEvent.exerciseType);
            String sportType = null;
            if (exerciseType != null) {
                sportType = exerciseType.getForCloud();
            }
            Map<String, Object> params = new HashMap<>();
            params.put("duration", sportLocationEvent.locationTime / 1000);
            params.put("start_time", sportLocationEvent.startTime);
            params.put("gps_tag", 1);
            params.put("calorie", sportLocationEvent.calorie);
            params.put("end_time", System.currentTimeMillis());
            params.put("step", sportLocationEvent.step);
            params.put("mileage", sportLocationEvent.mileage * 1000);
            params.put("sport_type", sportType);
            if (locationAtop != null) {
                locationAtop.saveSportReport(JSON.toJSONString(params), sportType, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                        L.e("MessagePush_TAG", "saveSportReport onFailure:" + bizResponse.getErrorMsg());
                        SportDpsParse.resetHartRate();
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                        L.i("MessagePush_TAG", "saveSportReport onSuccess:" + bizResponse.isSuccess());
                        SportDpsParse.resetHartRate();
                    }
                });
            }
        }
    }

    /**
     * 将上报失败的定位信息重新批量上报
     */
    private void publishFailLocationUp(String devId) {
        // The list is serialized and cleared before the request is sent, so a batch that fails is
        // only logged and not queued again.
        L.i("MessagePush_TAG", "publishFailLocationUp(devId" + devId + ")");
        if (failLocationUpList.size() == 0) {
            L.i("MessagePush_TAG", "publishFailLocationUp(devId" + devId + ") failLocationUpList is empty");
            return;
        }
        String productId = "";
        if (Utils.getDataInstance() != null) {
            DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null) {
                productId = deviceBean.getProductId();
            }
        }
        String payloads = JSON.toJSONString(failLocationUpList);
        failLocationUpList.clear();
        L.i("MessagePush_TAG", "publishFailLocationUp(devId" + devId + ") payloads:" + payloads);
        if (locationAtop != null) {
            locationAtop.saveBatchLocation(devId, productId, payloads, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                    L.w("MessagePush_TAG", "publishFailLocationUp(devId" + devId + ") saveBatchLocation onFailure");
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                    L.i("MessagePush_TAG", "publishFailLocationUp(devId" + devId + ") saveBatchLocation onSuccess bizResult:" + bizResult);
                }
            });
        }
    }

    /**
     * Needs a device id. Heart rate and blood oxygen are sent only when the entry returned by
     * Utils.getTail has a time key within the last 5000 ms: a sample at now-3000 is sent, one at
     * now-6000 is skipped.
     */
    private void reportSportTrend(SportLocationEvent sportLocationEvent, int step) {
        if (locationAtop == null
                || sportLocationEvent == null || TextUtils.isEmpty(sportLocationEvent.devId)) {
            return;
        }
        List<SportTrendBean> list = new ArrayList<>();
        if (SportDpsParse.avgRateMap.size() > 0) {
            Map.Entry<Long, Integer> entry = Utils.getTail(SportDpsParse.avgRateMap);
            if (entry.getKey() >= System.currentTimeMillis() - 5 * 1000) {
                list.add(newSportTrendBean(SportTrendCode.HEART_RATE.getCode(), entry.getValue()));
            }
        }
        if (SportDpsParse.bloodOxygenMap.size() > 0) {
            Map.Entry<Long, Integer> entry = Utils.getTail(SportDpsParse.bloodOxygenMap);
            if (entry.getKey() >= System.currentTimeMillis() - 5 * 1000) {
                list.add(newSportTrendBean(SportTrendCode.BLOOD_OXYGEN.getCode(), entry.getValue()));
            }
        }
        // For anything but cycling, a positive step argument is sent as is. Otherwise the steps
        // are estimated from the last location's distance and the request height, and only a
        // positive estimate is sent.
        if (!ExerciseType.OUTDOOR_CYCLING.getForPanel().equals(sportLocationEvent.exerciseType)) {
            if (step > 0) {
                list.add(newSportTrendBean(SportTrendCode.STEPS.getCode(), step));
            } else if (sportLocationEvent.getLocations().size() > 0) {
                SportBean sportBean = sportLocationEvent.getLocations().get(sportLocationEvent.getLocations().size() - 1);
                int sportSteps = SportUtils.getStepCount((int) sportBean.distance, mRequest.height);
                if (sportSteps > 0) {
                    list.add(newSportTrendBean(SportTrendCode.STEPS.getCode(), sportSteps));
                }
            }
        }
        // Nothing is sent when no series qualified.
        if (list.size() <= 0) {
            return;
        }
        locationAtop.reportSportTrend(sportLocationEvent.devId, list, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                L.e("MessagePush_TAG", "reportSportTrend onFailure errorCode:" + bizResponse.getErrorCode() + ", errorMsg:" + bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                L.i("MessagePush_TAG", "reportSportTrend onSuccess result:" + bizResult);
            }
        });
    }

    /**
     * Sends whatever plunderPerKilometerPace returns, skipping an empty list; needs a device id
     * and a live pace factory.
     */
    private void reportSportTrendPace(SportLocationEvent sportLocationEvent) {
        if (locationAtop == null
                || sportLocationEvent == null
                || sportPaceFactory == null
                || TextUtils.isEmpty(sportLocationEvent.devId)) {
            return;
        }
        List<SportTrendPaceBean> sportBeanList = sportPaceFactory.plunderPerKilometerPace();
        if (sportBeanList.size() == 0) {
            return;
        }
        locationAtop.reportSportTrendPace(sportLocationEvent.devId, sportBeanList, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                L.e("MessagePush_TAG", "reportSportTrendPace onFailure errorCode:" + bizResponse.getErrorCode() + ", errorMsg:" + bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                L.i("MessagePush_TAG", "reportSportTrendPace onSuccess result:" + bizResult);
            }
        });

    }

    /**
     * 接收定位数据
     */
    public void onEvent(SportLocationEvent sportLocationEvent) {
        // The order matters: store the event, feed only the last location point to the pace
        // factory with mStep and the height, send trend reports when the initiator is not 1,
        // upload the location, and finish the session on status 2.
        if (sportLocationEvent == null) {
            L.e("MessagePush_TAG", "locationEvent is null");
            return;
        }
        mLocationEvent = sportLocationEvent;
        L.i("MessagePush_TAG", "sportLocationEvent:" + sportLocationEvent);
        if (sportPaceFactory != null && sportLocationEvent.getLocations().size() > 0) {
            SportBean sportBean = sportLocationEvent.getLocations().get(sportLocationEvent.getLocations().size() - 1);
            sportPaceFactory.putSportData(sportLocationEvent.exerciseType, (int) sportBean.distance,
                    sportBean.timeInterval, mStep, mRequest.height);
        }
        if (sportLocationEvent.sportInitiator != 1) {
            reportSportTrend(sportLocationEvent, sportPaceFactory != null ? sportPaceFactory.getAndClearPreStep() : 0);
            reportSportTrendPace(sportLocationEvent);
        }
        publishBusiness(mLocationEvent);
        // End handling applies the same step-based totals as the timer, forces step to 0 for
        // cycling, and sends the end report and the cloud stop only when the initiator is not 1.
        // It then runs the end callbacks and clears every callback list.
        if (sportLocationEvent.statusType == 2) {
            if (isStepManager && !mRequest.exerciseType.equals(ExerciseType.OUTDOOR_CYCLING.getForPanel())) {
                sportLocationEvent.step = mStep;
                sportLocationEvent.calorie = SportUtils.getCalorie(mStep, mRequest.height, mRequest.weight);
                int distance = (int) SportUtils.getStepToDistance(mStep, mRequest.height);
                sportLocationEvent.mileage = SportUtils.getMileage(distance);
                sportLocationEvent.rate = SportUtils.getRate(distance, sportLocationEvent.locationTime / 1000);
                L.i("MessagePush_TAG", "StepManager step:" + sportLocationEvent.step);
            }
            if (ExerciseType.OUTDOOR_CYCLING.getForPanel().equals(mRequest.exerciseType)) {
                sportLocationEvent.step = 0;
            }
            if (sportLocationEvent.sportInitiator != 1) {
                publishEnd(sportLocationEvent);
                // mDevId is still set here and is cleared only after the callbacks have run.
                controlSportStatus(mDevId, 0);
            }
            for (SportEndCallback callback : endCallbacks) {
                if (callback == null) {
                    continue;
                }
                callback.run(sportLocationEvent);
            }
            locationCallbacks.clear();
            sportStatusCallbacks.clear();
            endCallbacks.clear();
            mDevId = null;
        }
    }


    /**
     * 获取当前定位信息
     *
     * @param devId 设备id
     * @return 包含当前时间和位置信息的Model
     */
    @Override
    @Nullable
    public SportLocationEvent getCurrentSportData(String devId) {
        // Ignores devId and returns the location manager's current event, which may be null.
        return SportLocationManager.getInstance().getSportLocationEvent();
    }

    /**
     * 暂停GPS SportService服务，可用于运动暂停
     *
     * @param devId 设备id
     */
    @Override
    public void pauseRunning(String devId) {
        // isPause stops the timer's pushes, and clearing the event makes isSporting false until
        // the next event. The PAUSE bus event and a status 3 snapshot follow, then the step
        // counter pauses.
        L.i("MessagePush_TAG", "pauseRunning devId:" + devId);
        isPause = true;
        mLocationEvent = null;
        ThingSmartSdk.getEventBus().post(new SportStatusEvent(devId, SportStatusEnum.PAUSE));
        postSportStatus(SportLocationManager.getInstance().getSportLocationEvent(), 3);
        if (stepManager != null) {
            stepManager.onPause();
        }
    }

    /**
     * 继续GPS SportService服务，可用于运动继续
     *
     * @param devId 设备id
     */
    @Override
    public void continueRunning(String devId) {
        // Mirrors pause, but the snapshot carries status 1 again. mLocationEvent stays null until
        // the service posts a new event.
        L.i("MessagePush_TAG", "continueRunning devId:" + devId);
        isPause = false;
        ThingSmartSdk.getEventBus().post(new SportStatusEvent(devId, SportStatusEnum.CONTINUE));
        postSportStatus(SportLocationManager.getInstance().getSportLocationEvent(), 1);
        if (stepManager != null) {
            stepManager.onContinue();
        }
    }

    @Override
    public boolean isSporting() {
        // False before the first event, after a pause until the next event, and once an event with
        // status 2 has been stored.
        return mLocationEvent != null && mLocationEvent.statusType != 2;
    }

    /**
     * 结束GPS SportService服务，结束数据通过callback返回
     */
    @Override
    public void endRunning(String devId, @Nullable SportEndCallback callback) {
        // The callback is queued first; end callbacks run only from onEvent when an event with
        // status 2 arrives, not inside this method.
        L.i("MessagePush_TAG", "endRunning devId:" + devId);
        if (callback != null) {
            endCallbacks.add(callback);
        }
        // isStepManager is cleared before the status 2 snapshot, so neither that snapshot nor
        // onEvent's end handling replaces step, calorie and mileage with values from mStep.
        if (stepManager != null) {
            isStepManager = false;
            stepManager.onEnd();
        }
        isPause = false;
        postSportStatus(SportLocationManager.getInstance().getSportLocationEvent(), 2);
        MicroContext.getApplication().stopService(intent);
        if (pushDataToDevice != null) {
            pushDataToDevice.cancel();
            pushDataToDevice = null;
        }
        if (sportPaceFactory != null) {
            sportPaceFactory = null;
        }
        // Cleared so isSporting is false and a new start passes its guard.
        mLocationEvent = null;
    }

    @Override
    public void addSportStatusCallback(SportLocationCallback callback) {
        // Null is ignored, and a callback already present (by equals) is not added twice.
        L.i("MessagePush_TAG", "addSportStatusCallback");
        if (callback != null) {
            if (sportStatusCallbacks.contains(callback)) {
                L.w("MessagePush_TAG", "addSportStatusCallback locationCallbacks already");
                return;
            }
            L.i("MessagePush_TAG", "addSportStatusCallback locationCallbacks success");
            sportStatusCallbacks.add(callback);
        }
    }

    @Override
    public void removeSportStatusCallback(SportLocationCallback callback) {
        // Removing a callback that is not registered changes nothing.
        L.i("MessagePush_TAG", "removeSportStatusCallback");
        if (callback != null) {
            L.i("MessagePush_TAG", "removeSportStatusCallback locationCallbacks success");
            sportStatusCallbacks.remove(callback);
        }
    }

    /**
     * 通过callback返回数据，app主动调用获取
     */
    @Override
    public void addCallback(SportLocationCallback callback) {
        // Null is ignored and duplicates are rejected; these callbacks get the timer's event every
        // second.
        L.i("MessagePush_TAG", "addCallback");
        if (callback != null) {
            if (locationCallbacks.contains(callback)) {
                L.w("MessagePush_TAG", "locationCallbacks already contains:" + callback.toString());
                return;
            }
            L.i("MessagePush_TAG", "locationCallbacks addCallback:" + callback.toString());
            locationCallbacks.add(callback);
        }
    }

    /**
     * 通过callback返回数据，app主动调用获取
     */
    @Override
    public void removeCallback(SportLocationCallback callback) {
        // Null is ignored; removal goes by equals.
        L.w("MessagePush_TAG", "removeCallback");
        if (callback != null) {
            locationCallbacks.remove(callback);
        }
    }

    /**
     * No shown code resets mRequest to null, so after a finished session this still calls
     * endRunning whenever the last request had keepSportWhenBleDisconnect false.
     */
    @Override
    public void notifyDeviceOffline(String devId) {
        L.i("MessagePush_TAG", "endRunningForOffline devId:" + devId);
        if (mRequest != null) {
            L.i("MessagePush_TAG", "endRunningForOffline keepSportWhenBleDisconnect:" + mRequest.keepSportWhenBleDisconnect);
            if (!mRequest.keepSportWhenBleDisconnect) {
                endRunning(devId, null);
            }
        } else {
            L.i("MessagePush_TAG", "endRunningForOffline mRequest is null");
        }
    }
}
