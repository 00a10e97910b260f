// Stand-in for the IoT cloud SDK's scene kit (ISceneService and its services), on top of the
// stand-in cloud's scene store (LocalScenes) and its homes and devices (ThingHomeSdk). Scenes are
// kept there as JSON; running a scene carries out its actions there and is written to this kit's
// run log (kept in memory, per home). Value-added services (SMS, phone calls, security) are not
// sold by this machine's cloud: none is offered and none has any use left.
package com.calverex.smart.scene.api;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.LocalCloud;
import com.calverex.smart.home.sdk.LocalScenes;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.scene.api.service.IActionService;
import com.calverex.smart.scene.api.service.IBaseService;
import com.calverex.smart.scene.api.service.IConditionService;
import com.calverex.smart.scene.api.service.IDeviceService;
import com.calverex.smart.scene.api.service.IExecuteService;
import com.calverex.smart.scene.api.service.IExtService;
import com.calverex.smart.scene.api.service.ILogService;
import com.calverex.smart.scene.api.service.SceneChangeCallback;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.LinkLightScene;
import com.calverex.smart.scene.model.action.SMSServiceInfo;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.action.ServiceInfo;
import com.calverex.smart.scene.model.action.ServiceLeftTime;
import com.calverex.smart.scene.model.action.VoiceServiceInfo;
import com.calverex.smart.scene.model.condition.ConditionItemDetail;
import com.calverex.smart.scene.model.condition.ConditionItemList;
import com.calverex.smart.scene.model.condition.ConditionProperty;
import com.calverex.smart.scene.model.condition.ConditionPropertyValue;
import com.calverex.smart.scene.model.condition.LocationCity;
import com.calverex.smart.scene.model.ext.ExtendItem;
import com.calverex.smart.scene.model.log.ExecuteLogDetail;
import com.calverex.smart.scene.model.log.LogDetail;
import com.calverex.smart.scene.model.log.ExecuteLogItem;
import com.calverex.smart.scene.model.log.ExecuteLogList;
import com.calverex.smart.scene.model.log.SpreadOutExecuteLogDetail;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SceneServiceImpl implements ISceneService, IThingNewScenePlugin {
    private static final String TAG = "SceneServiceStandIn";
    public static final SceneServiceImpl INSTANCE = new SceneServiceImpl();

    /** Run logs of each home, newest first. */
    private final Map<Long, List<ExecuteLogItem>> logs = new HashMap<>();
    /** Per home: when the logs were last read (for "has a new log"). */
    private final Map<Long, Long> logsReadAt = new HashMap<>();
    private long eventSeq;

    private final Base base = new Base();
    private final Action action = new Action();
    private final Condition condition = new Condition();
    private final Device device = new Device();
    private final Ext ext = new Ext();
    private final Execute execute = new Execute();
    private final Log log = new Log();

    private SceneServiceImpl() {
    }

    @Override public ISceneService sceneServiceInstance() { return this; }
    @Override public IBaseService baseService() { return base; }
    @Override public IActionService actionService() { return action; }
    @Override public IConditionService conditionService() { return condition; }
    @Override public IDeviceService deviceService() { return device; }
    @Override public IExtService extService() { return ext; }
    @Override public IExecuteService executeService() { return execute; }
    @Override public ILogService logService() { return log; }

    // ------------------------------------------------------------------ JSON <-> beans
    private static final List<String> DEVICE_ACTIONS =
            Arrays.asList("dpIssue", "irIssue", "irIssueVii", "energyDpIssue", "toggle", "dpStep");

    /** A stored scene as the kit hands it out: actions whose device or group is gone are marked deleted. */
    static NormalScene toScene(JSONObject json) {
        if (json == null) return null;
        NormalScene scene = JSON.parseObject(json.toString(), NormalScene.class);
        if (scene.getActions() != null) {
            for (SceneAction a : scene.getActions()) {
                if (a.getEntityId() == null) continue;
                if (DEVICE_ACTIONS.contains(a.getActionExecutor())) {
                    a.setDevDelMark(ThingHomeSdk.getDataInstance().getDeviceBean(a.getEntityId()) == null);
                } else if ("deviceGroupDpIssue".equals(a.getActionExecutor())) {
                    try {
                        a.setDevDelMark(ThingHomeSdk.getDataInstance().getGroupBean(Long.parseLong(a.getEntityId())) == null);
                    } catch (NumberFormatException e) {
                        a.setDevDelMark(true);
                    }
                }
            }
        }
        return scene;
    }

    static JSONObject toJson(NormalScene scene) throws LocalCloud.CloudException {
        try {
            return new JSONObject(JSON.toJSONString(scene));
        } catch (JSONException e) {
            throw new LocalCloud.CloudException(LocalCloud.ERR_PARAM, e.getMessage());
        }
    }

    /** The kind of a stored scene: its ruleGenre, else automation when it has conditions. */
    static int sceneType(NormalScene scene) {
        if (scene.getRuleGenre() == 1 || scene.getRuleGenre() == 2) return scene.getRuleGenre();
        return scene.getConditions() == null || scene.getConditions().isEmpty() ? 1 : 2;
    }

    private static List<NormalScene> scenesOf(long relationId) throws LocalCloud.CloudException {
        List<NormalScene> out = new ArrayList<>();
        for (JSONObject json : LocalScenes.get().list(relationId)) out.add(toScene(json));
        return out;
    }

    private static <T> void fail(IResultCallback<T> callback, LocalCloud.CloudException e) {
        L.w(TAG, e.code + ": " + e.getMessage());
        callback.onError(e.code, e.getMessage());
    }

    // ------------------------------------------------------------------ base
    private final class Base implements IBaseService {
        @Override
        public void getSimpleSceneAll(long relationId, IResultCallback<List<NormalScene>> callback) {
            try {
                callback.onSuccess(scenesOf(relationId));
            } catch (LocalCloud.CloudException e) {
                fail(callback, e);
            }
        }

        @Override
        public void getHomeSimpleScenesByType(long relationId, int sceneType, Integer page, Integer pageSize,
                                              IResultCallback<List<NormalScene>> callback) {
            try {
                List<NormalScene> ofType = new ArrayList<>();
                for (NormalScene s : scenesOf(relationId)) if (sceneType(s) == sceneType) ofType.add(s);
                if (page != null && pageSize != null && pageSize > 0) {
                    int from = Math.min(page * pageSize, ofType.size());
                    ofType = new ArrayList<>(ofType.subList(from, Math.min(from + pageSize, ofType.size())));
                }
                callback.onSuccess(ofType);
            } catch (LocalCloud.CloudException e) {
                fail(callback, e);
            }
        }

        @Override
        public void getSceneALlMemberCache(long relationId, IResultCallback<List<NormalScene>> callback) {
            getSimpleSceneAll(relationId, callback);
        }

        @Override
        public void getSceneDetail(long relationId, String sceneId, IResultCallback<NormalScene> callback) {
            try {
                callback.onSuccess(toScene(LocalScenes.get().detail(sceneId)));
            } catch (LocalCloud.CloudException e) {
                fail(callback, e);
            }
        }

        @Override
        public void getSceneDetailV1(long relationId, String sceneId, Integer ruleGenre, boolean homeMode,
                                     IResultCallback<NormalScene> callback) {
            getSceneDetail(relationId, sceneId, callback);
        }

        @Override
        public void saveScene(long relationId, NormalScene scene, IResultCallback<NormalScene> callback) {
            try {
                JSONObject json = toJson(scene);
                json.remove("id");
                String id = LocalScenes.get().save(relationId, json);
                callback.onSuccess(toScene(LocalScenes.get().detail(id)));
            } catch (LocalCloud.CloudException e) {
                fail(callback, e);
            }
        }

        @Override
        public void modifyScene(Boolean needCleanGidSid, String sceneId, NormalScene scene,
                                IResultCallback<NormalScene> callback) {
            try {
                NormalScene stored = toScene(LocalScenes.get().detail(sceneId));
                JSONObject json = toJson(scene);
                json.put("id", sceneId);
                String id = LocalScenes.get().save(Long.parseLong(stored.getOwnerId()), json);
                callback.onSuccess(toScene(LocalScenes.get().detail(id)));
            } catch (LocalCloud.CloudException e) {
                fail(callback, e);
            } catch (JSONException | NumberFormatException e) {
                callback.onError(LocalCloud.ERR_PARAM, e.getMessage());
            }
        }

        @Override
        public void deleteSceneWithHomeId(long relationId, String sceneId, IResultCallback<Boolean> callback) {
            try {
                LocalScenes.get().delete(relationId, sceneId);
                callback.onSuccess(true);
            } catch (LocalCloud.CloudException e) {
                fail(callback, e);
            }
        }

        @Override
        public void enableAutomation(String sceneId, IResultCallback<Boolean> callback) {
            setEnabled(sceneId, true, callback);
        }

        @Override
        public void disableAutomation(String sceneId, IResultCallback<Boolean> callback) {
            setEnabled(sceneId, false, callback);
        }

        private void setEnabled(String sceneId, boolean enabled, IResultCallback<Boolean> callback) {
            try {
                LocalScenes.get().setEnabled(sceneId, enabled);
                callback.onSuccess(true);
            } catch (LocalCloud.CloudException e) {
                fail(callback, e);
            }
        }

        @Override
        public void sortSceneList(long relationId, List<String> sceneIds, IResultCallback<Boolean> callback) {
            try {
                LocalScenes.get().sort(relationId, sceneIds);
                callback.onSuccess(true);
            } catch (LocalCloud.CloudException e) {
                fail(callback, e);
            }
        }
    }

    // ------------------------------------------------------------------ actions
    private static final class Action implements IActionService {
        @Override
        public void getActionsExtendList(long relationId, IResultCallback<List<ExtendItem>> callback) {
            callback.onSuccess(new ArrayList<>());
        }

        @Override
        public void getAddServiceAll(IResultCallback<List<ServiceInfo>> callback) {
            callback.onSuccess(new ArrayList<>());
        }

        @Override
        public void getLinkShowLightScene(long relationId, IResultCallback<ArrayList<LinkLightScene>> callback) {
            callback.onSuccess(new ArrayList<>());
        }

        @Override
        public void getMobileInfo(String sceneId, IResultCallback<VoiceServiceInfo> callback) {
            callback.onSuccess(new VoiceServiceInfo(0, "", ""));
        }

        @Override
        public void getMobileLeftTimes(IResultCallback<ServiceLeftTime> callback) {
            callback.onSuccess(new ServiceLeftTime(0L, ""));
        }

        @Override
        public void getSMSInfo(String sceneId, IResultCallback<SMSServiceInfo> callback) {
            callback.onSuccess(new SMSServiceInfo(0, "", ""));
        }

        @Override
        public void getSMSLeftTimes(IResultCallback<ServiceLeftTime> callback) {
            callback.onSuccess(new ServiceLeftTime(0L, ""));
        }

        @Override
        public void getSupportSecurity(IResultCallback<Boolean> callback) {
            callback.onSuccess(false);
        }
    }

    // ------------------------------------------------------------------ conditions
    private static final class Condition implements IConditionService {
        private boolean locationPermission;
        private String latitude;
        private String longitude;

        @Override
        public void getConditionAll(long relationId, boolean showFahrenheit, String windSpeedUnit,
                                    IResultCallback<ConditionItemList> callback) {
            // The kinds of condition this cloud evaluates: device data points, and the weather of
            // the home's city (temperature, humidity, weather, sunrise and sunset).
            List<ConditionItemDetail> dev = Collections.singletonList(
                    new ConditionItemDetail(1, "dp", "device", null, null, null, null));
            List<ConditionItemDetail> env = new ArrayList<>();
            ConditionPropertyValue temp = showFahrenheit
                    ? new ConditionPropertyValue("value", "°F", -40, 122, 1)
                    : new ConditionPropertyValue("value", "°C", -40, 50, 1);
            env.add(new ConditionItemDetail(3, "temp", "temperature", null, null,
                    "[\"<\",\"==\",\">\"]", new ConditionProperty(temp)));
            env.add(new ConditionItemDetail(3, "humidity", "humidity", null,
                    Arrays.asList(Arrays.<Object>asList("dry", "dry"), Arrays.<Object>asList("comfort", "comfort"),
                            Arrays.<Object>asList("wet", "wet")), "[\"==\"]", null));
            env.add(new ConditionItemDetail(3, "condition", "weather", null,
                    Arrays.asList(Arrays.<Object>asList("sunny", "sunny"), Arrays.<Object>asList("cloudy", "cloudy"),
                            Arrays.<Object>asList("rainy", "rainy"), Arrays.<Object>asList("snowy", "snowy"),
                            Arrays.<Object>asList("polluted", "polluted")), "[\"==\"]", null));
            env.add(new ConditionItemDetail(3, "sunsetrise", "sunrise/sunset", null,
                    Arrays.asList(Arrays.<Object>asList("sunrise", "sunrise"), Arrays.<Object>asList("sunset", "sunset")),
                    "[\"==\"]", null));
            callback.onSuccess(new ConditionItemList(dev, env, new ArrayList<>()));
        }

        @Override
        public void getExtendConditions(long relationId, IResultCallback<ArrayList<ExtendItem>> callback) {
            callback.onSuccess(new ArrayList<>());
        }

        @Override
        public void getLocalCityAll(String countryCode, IResultCallback<List<LocationCity>> callback) {
            // The cloud's city table of that country (the data file's "cities").
            List<LocationCity> out = new ArrayList<>();
            for (Map<String, String> c : LocalCloud.get().cities(countryCode)) {
                out.add(new LocationCity(c.get("area"), c.get("province"), c.get("city"), c.get("cityId"), c.get("pinyin")));
            }
            callback.onSuccess(out);
        }

        @Override
        public void getLocalByCityId(long cityId, IResultCallback<LocationCity> callback) {
            for (Map<String, String> c : LocalCloud.get().cities(null)) {
                if (String.valueOf(cityId).equals(c.get("cityId"))) {
                    callback.onSuccess(new LocationCity(c.get("area"), c.get("province"), c.get("city"), c.get("cityId"), c.get("pinyin")));
                    return;
                }
            }
            callback.onError("CITY_NOT_EXIST", "no city " + cityId + " in this cloud");
        }

        @Override
        public void getLocalByCoordinate(String lon, String lat, IResultCallback<LocationCity> callback) {
            callback.onError("CITY_NOT_EXIST", "no city at " + lat + "," + lon + " in this cloud");
        }

        @Override
        public void reportPermissionAndLatlon(boolean permission, String latitude, String longitude) {
            this.locationPermission = permission;
            this.latitude = latitude;
            this.longitude = longitude;
            L.i(TAG, "location permission " + permission + " at " + latitude + "," + longitude);
        }
    }

    // ------------------------------------------------------------------ devices
    private static final class Device implements IDeviceService {
        private final Map<String, List<String>> categoryDeviceGroups = new HashMap<>();

        @Override
        public void getConditionDeviceAll(long relationId, IResultCallback<List<DeviceBean>> callback) {
            List<DeviceBean> devices = ThingHomeSdk.getDataInstance().getHomeDeviceList(relationId);
            if (devices == null) devices = new ArrayList<>();
            synchronized (categoryDeviceGroups) {
                categoryDeviceGroups.clear();
                for (DeviceBean d : devices) {
                    String category = d.getCategoryCode() == null ? "" : d.getCategoryCode();
                    categoryDeviceGroups.computeIfAbsent(category, k -> new ArrayList<>()).add(d.getDevId());
                }
            }
            callback.onSuccess(devices);
        }

        @Override
        public Map<String, List<String>> getCategoryDeviceGroups() {
            synchronized (categoryDeviceGroups) {
                return new HashMap<>(categoryDeviceGroups);
            }
        }
    }

    private static final class Ext implements IExtService {
        @Override
        public DeviceBean getDevice(String deviceId) {
            return ThingHomeSdk.getDataInstance().getDeviceBean(deviceId);
        }

        @Override
        public GroupBean getGroupDevice(long groupId) {
            return ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        }

        @Override
        public List<DeviceBean> getGroupDevices(long groupId) {
            return ThingHomeSdk.getDataInstance().getGroupDeviceList(groupId);
        }

        @Override
        public boolean groupHasDevice(SceneAction action, String deviceId) {
            if (action == null || !"deviceGroupDpIssue".equals(action.getActionExecutor())) return false;
            try {
                List<DeviceBean> devices = getGroupDevices(Long.parseLong(action.getEntityId()));
                if (devices == null) return false;
                for (DeviceBean d : devices) if (deviceId.equals(d.getDevId())) return true;
            } catch (NumberFormatException e) {
                return false;
            }
            return false;
        }

        @Override
        public void resetGeofence() {
            L.i(TAG, "geofences registered again");
        }

        @Override
        public void removeAllGeofence() {
            L.i(TAG, "geofences removed");
        }
    }

    // ------------------------------------------------------------------ running scenes
    private final class Execute implements IExecuteService {
        private LocalScenes.Listener mqttListener;

        @Override
        public void executeScene(NormalScene scene, com.calverex.smart.sdk.api.IResultCallback callback) {
            try {
                List<LocalScenes.ActionResult> results = LocalScenes.get().execute(scene.getId());
                writeLog(scene, results);
                callback.onSuccess();
            } catch (LocalCloud.CloudException e) {
                L.w(TAG, e.code + ": " + e.getMessage());
                callback.onError(e.code, e.getMessage());
            }
        }

        @Override
        public void registerDeviceMqttListener(SceneChangeCallback callback) {
            unRegisterDeviceMqttListener();
            mqttListener = (change, sceneId) -> {
                switch (change) {
                    case LocalScenes.ADD: callback.onAddScene(sceneId); break;
                    case LocalScenes.DELETE: callback.onDeleteScene(sceneId); break;
                    case LocalScenes.ENABLE: callback.onEnableScene(sceneId); break;
                    case LocalScenes.DISABLE: callback.onDisableScene(sceneId); break;
                    default: callback.onUpdateScene(sceneId);
                }
            };
            LocalScenes.get().addListener(mqttListener);
        }

        @Override
        public void unRegisterDeviceMqttListener() {
            if (mqttListener != null) LocalScenes.get().removeListener(mqttListener);
            mqttListener = null;
        }
    }

    private synchronized void writeLog(NormalScene scene, List<LocalScenes.ActionResult> results) {
        long now = System.currentTimeMillis();
        String eventId = "event" + (++eventSeq);
        List<SpreadOutExecuteLogDetail> actions = new ArrayList<>();
        int failed = 0;
        for (LocalScenes.ActionResult r : results) {
            if (!r.success) failed++;
            actions.add(new SpreadOutExecuteLogDetail(eventId, eventId + "_" + r.index, r.entityId, r.entityId,
                    r.actionExecutor, String.valueOf(now), r.success ? 1 : 0, r.errorCode, r.errorMsg, null));
        }
        ExecuteLogItem item = new ExecuteLogItem();
        item.setEventId(eventId);
        item.setRuleId(scene.getId());
        item.setOwnerId(scene.getOwnerId());
        item.setRuleName(scene.getName());
        item.setExecTime(now);
        item.setSceneType(sceneType(scene));
        item.setExecResult(failed == 0 ? 1 : failed == results.size() ? 0 : 2);
        item.setActions(actions);
        long home = 0L;
        try {
            home = Long.parseLong(scene.getOwnerId());
        } catch (NumberFormatException | NullPointerException e) {
            L.w(TAG, "scene " + scene.getId() + " has no home");
        }
        logs.computeIfAbsent(home, k -> new ArrayList<>()).add(0, item);
    }

    // ------------------------------------------------------------------ logs
    private final class Log implements ILogService {
        @Override
        public void getExecuteLogAll(long relationId, long startTime, long endTime, int size, String lastId,
                                     Long lastRecordTime, IResultCallback<ExecuteLogList> callback) {
            callback.onSuccess(page(relationId, null, startTime, endTime, size, lastId));
        }

        @Override
        public void getSceneLogInfoAll(long relationId, long startTime, long endTime, int size, String lastId,
                                       Long lastRecordTime, IResultCallback<ExecuteLogList> callback) {
            callback.onSuccess(page(relationId, null, startTime, endTime, size, lastId));
        }

        @Override
        public void getDeviceLogAll(long relationId, String deviceId, long startTime, long endTime, int size,
                                    String lastId, Long lastRecordTime, IResultCallback<ExecuteLogList> callback) {
            callback.onSuccess(page(relationId, deviceId, startTime, endTime, size, lastId));
        }

        @Override
        public void getExecuteLogDetail(long relationId, String eventId, long startTime, long endTime,
                                        long returnType, IResultCallback<List<ExecuteLogDetail>> callback) {
            List<ExecuteLogDetail> out = new ArrayList<>();
            synchronized (SceneServiceImpl.this) {
                for (ExecuteLogItem item : logsOf(relationId)) {
                    if (!item.getEventId().equals(eventId) || item.getActions() == null) continue;
                    for (SpreadOutExecuteLogDetail a : item.getActions()) {
                        out.add(new ExecuteLogDetail(a.getActionId(), a.getActionEntityId(), a.getActionEntityName(),
                                a.getExecuteTime(), a.getErrorCode(), a.getExecStatus(), a.getErrorMsg(),
                                a.getActionEntityUrl(), a.getActionExecutor(), a.getExecStatus() == 1 ? null
                                : Collections.singletonList(new LogDetail(a.getActionEntityId(), a.getActionEntityName(),
                                0, a.getErrorCode(), a.getErrorMsg(), a.getActionEntityUrl()))));
                    }
                }
            }
            callback.onSuccess(out);
        }

        @Override
        public void hasNewlyGeneratedSceneLog(long relationId, IResultCallback<Boolean> callback) {
            boolean hasNew;
            synchronized (SceneServiceImpl.this) {
                List<ExecuteLogItem> items = logsOf(relationId);
                Long readAt = logsReadAt.get(relationId);
                hasNew = !items.isEmpty() && (readAt == null || items.get(0).getExecTime() > readAt);
            }
            callback.onSuccess(hasNew);
        }

        private ExecuteLogList page(long relationId, String deviceId, long startTime, long endTime, int size,
                                    String lastId) {
            synchronized (SceneServiceImpl.this) {
                List<ExecuteLogItem> matching = new ArrayList<>();
                for (ExecuteLogItem item : logsOf(relationId)) {
                    if (item.getExecTime() < startTime || item.getExecTime() > endTime) continue;
                    if (deviceId != null && !touches(item, deviceId)) continue;
                    matching.add(item);
                }
                int from = 0;
                if (lastId != null) {
                    for (int i = 0; i < matching.size(); i++) {
                        if (lastId.equals(matching.get(i).getEventId())) from = i + 1;
                    }
                }
                int to = size > 0 ? Math.min(matching.size(), from + size) : matching.size();
                logsReadAt.put(relationId, System.currentTimeMillis());
                return new ExecuteLogList(new ArrayList<>(matching.subList(Math.min(from, to), to)), matching.size());
            }
        }

        private boolean touches(ExecuteLogItem item, String deviceId) {
            if (item.getActions() == null) return false;
            for (SpreadOutExecuteLogDetail a : item.getActions()) {
                if (deviceId.equals(a.getActionEntityId())) return true;
            }
            return false;
        }
    }

    private List<ExecuteLogItem> logsOf(long relationId) {
        List<ExecuteLogItem> items = logs.get(relationId);
        return items == null ? Collections.emptyList() : items;
    }
}
