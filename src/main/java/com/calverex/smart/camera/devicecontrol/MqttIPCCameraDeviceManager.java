package com.calverex.smart.camera.devicecontrol;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.calverex.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.calverex.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.calverex.smart.camera.devicecontrol.operate.DPOfflineManager;
import com.calverex.smart.camera.devicecontrol.operate.DpCamOperatorManager;
import com.calverex.smart.camera.devicecontrol.operate.IDpOperator;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The data points of one camera over the device channel. Values and limits come from the device's
 * schema and its current dps (an operator's value, or a value published while the camera was
 * offline, wins); setters publish through the device, and each data point the device reports back
 * updates the operators, notifies the operator's CameraNotifyModel on the event bus (its hash code
 * is the subscriber's) and the device listener.
 */
public class MqttIPCCameraDeviceManager implements IThingMqttCameraDeviceManager {

    private static final String TAG = "MqttIPCCameraDeviceManager";

    private final String mDevId;
    private final Object mSubscriber;
    private final int mType;
    private final OnDeviceChangedListener mListener;
    private DpCamOperatorManager mOperatorManager;
    private IThingDevice mDevice;

    public MqttIPCCameraDeviceManager(String devId, Object subscriber) {
        this(devId, subscriber, 0, subscriber instanceof OnDeviceChangedListener ? (OnDeviceChangedListener) subscriber : null);
    }

    public MqttIPCCameraDeviceManager(String devId, Object subscriber, int type, OnDeviceChangedListener listener) {
        mDevId = devId;
        mSubscriber = subscriber;
        mType = type;
        mListener = listener;
        DeviceBean deviceBean = deviceBean();
        if (deviceBean != null) {
            mOperatorManager = new DpCamOperatorManager(new CameraDeviceBean(deviceBean));
        }
    }

    private DeviceBean deviceBean() {
        return ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId);
    }

    private int transactionId() {
        return System.identityHashCode(mSubscriber != null ? mSubscriber : this);
    }

    private SchemaBean schema(String dpCode) {
        DeviceBean bean = deviceBean();
        if (bean == null || bean.getSchemaMap() == null || dpCode == null) {
            return null;
        }
        for (SchemaBean s : bean.getSchemaMap().values()) {
            if (dpCode.equals(s.getCode())) {
                return s;
            }
        }
        return null;
    }

    private String codeOf(String dpId) {
        DeviceBean bean = deviceBean();
        SchemaBean s = bean == null || bean.getSchemaMap() == null ? null : bean.getSchemaMap().get(dpId);
        return s == null ? null : s.getCode();
    }

    private Object queryValue(String dpCode) {
        if (mOperatorManager != null && mOperatorManager.findOperatorByName(dpCode) != null) {
            return mOperatorManager.queryCurValueByName(dpCode);
        }
        Object cached = DPOfflineManager.INSTANCE.getCurrentCacheValue(mDevId, dpCode);
        if (cached != null) {
            return cached;
        }
        SchemaBean s = schema(dpCode);
        if (s == null) {
            return null;
        }
        Map<String, Object> dps = deviceBean().getDps();
        return dps == null ? null : dps.get(s.getId());
    }

    private com.alibaba.fastjson.JSONObject property(String dpCode) {
        SchemaBean s = schema(dpCode);
        if (s == null || s.getProperty() == null) {
            return new com.alibaba.fastjson.JSONObject();
        }
        com.alibaba.fastjson.JSONObject o = JSON.parseObject(s.getProperty());
        return o == null ? new com.alibaba.fastjson.JSONObject() : o;
    }

    private int schemaInt(String dpCode, String key) {
        return property(dpCode).getIntValue(key);
    }

    private String schemaUnit(String dpCode) {
        String unit = property(dpCode).getString("unit");
        return unit == null ? "" : unit;
    }

    private List<String> range(String dpCode) {
        com.alibaba.fastjson.JSONArray range = property(dpCode).getJSONArray("range");
        return range == null ? new ArrayList<String>() : range.toJavaList(String.class);
    }

    private synchronized IThingDevice device() {
        if (mDevice == null) {
            mDevice = ThingIPCSdk.getHomeProxy().newDeviceInstance(mDevId);
        }
        return mDevice;
    }

    @Override
    public void registorThingDeviceListener() {
        device().registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                onDpsReported(dpStr);
            }

            @Override
            public void onRemoved(String devId) {
                if (mListener != null) {
                    mListener.onDeviceRemoved();
                }
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                if (mListener != null) {
                    mListener.onDeviceStatusChanged(online);
                }
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
                if (mListener != null) {
                    mListener.onDeviceNetworkStatusChanged(status);
                }
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                if (mListener != null) {
                    mListener.onDeviceInfoUpdate();
                }
            }
        });
    }

    private void onDpsReported(String dpStr) {
        JSONObject dps;
        try {
            dps = new JSONObject(dpStr);
        } catch (JSONException e) {
            L.e(TAG, "dps not parsed: " + dpStr);
            return;
        }
        for (Iterator<String> it = dps.keys(); it.hasNext(); ) {
            String dpId = it.next();
            Object value = dps.opt(dpId);
            String code = codeOf(dpId);
            DPOfflineManager.INSTANCE.removeCacheValue(mDevId, code);
            if (mOperatorManager != null) {
                mOperatorManager.updateValueCache(dpId, value);
                IDpOperator operator = mOperatorManager.findOperatorByID(dpId);
                if (operator == null) {
                    // the data points the device reports when asked (the filter list)
                    operator = mOperatorManager.findFilterOperatorByID(dpId);
                    if (operator != null) {
                        operator.updateCurValue(value);
                    }
                }
                if (operator != null) {
                    operator.notifySuccess(transactionId());
                }
            }
            if (mListener != null) {
                mListener.onDeviceDpUpdate(code);
            }
        }
    }

    @Override
    public void unRegistorThingDeviceListener() {
        if (mDevice != null) {
            mDevice.unRegisterDevListener();
        }
    }

    @Override
    public void onDestroy() {
        unRegistorThingDeviceListener();
        if (mDevice != null) {
            mDevice.onDestroy();
            mDevice = null;
        }
    }

    @Override
    public IThingIPCPTZ getPTZManager() {
        return ThingIPCSdk.getPTZInstance(mDevId);
    }

    @Override
    public boolean querySupportByDPCode(String dpCode) {
        if (mOperatorManager != null && mOperatorManager.findOperatorByName(dpCode) != null) {
            return mOperatorManager.querySupportByName(dpCode);
        }
        return schema(dpCode) != null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T queryValueByDPCode(String dpCode, Class<T> tClass) {
        Object value = queryValue(dpCode);
        if (value == null || tClass.isInstance(value)) {
            return (T) value;
        }
        if (tClass == String.class) {
            return (T) String.valueOf(value);
        }
        try {
            // a structured dp (raw/string type) arrives as its JSON text
            return JSON.parseObject(value instanceof String ? (String) value : JSON.toJSONString(value), tClass);
        } catch (RuntimeException e) {
            L.e(TAG, "value of " + dpCode + " is no " + tClass.getSimpleName());
            return null;
        }
    }

    @Override
    public <T> T querySchemaPropertyByDPCode(String dpCode, Class<T> tClass) {
        SchemaBean s = schema(dpCode);
        if (s == null || s.getProperty() == null) {
            return null;
        }
        return JSON.parseObject(s.getProperty(), tClass);
    }

    @Override
    public void publishDP(final String dpCode, Object value, final IPublishDpsCallback callback) {
        SchemaBean s = schema(dpCode);
        if (s == null) {
            if (callback != null) {
                callback.onPublishDpsFail("-1", "dp not supported: " + dpCode);
            }
            return;
        }
        JSONObject dps = new JSONObject();
        try {
            dps.put(s.getId(), value);
        } catch (JSONException e) {
            if (callback != null) {
                callback.onPublishDpsFail("-1", e.getMessage());
            }
            return;
        }
        DeviceBean bean = deviceBean();
        if (bean != null && !Boolean.TRUE.equals(bean.getIsOnline())) {
            // an offline (sleeping) camera takes the value when it wakes
            DPOfflineManager.INSTANCE.putCacheValue(mDevId, dpCode, value);
        }
        device().publishDps(dps.toString(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (mOperatorManager != null) {
                    IDpOperator operator = mOperatorManager.findOperatorByName(dpCode);
                    if (operator != null) {
                        operator.notifyFail(code, error, transactionId());
                    }
                }
                if (callback != null) {
                    callback.onPublishDpsFail(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onPublishDpsSuccess();
                }
            }
        });
    }

    @Override
    public void enableFaceRecognition(boolean open) {
        publishDP("ipc_face_detection", open, null);
    }

    @Override
    public void enableMirror(boolean open) {
        publishDP("basic_mirror", open, null);
    }

    @Override
    public void requestWifiSignal() {
        SchemaBean s = schema("wifi_signal");
        if (s != null) {
            device().getDp(s.getId(), null);
        }
    }

    @Override
    public void sendRemoteUnlockRequest() {
        publishDP("ipc_unlock_request", true, null);
    }

    @Override
    public void setMotionMonitorAllTime(boolean allTime) {
        publishDP("motion_timer_switch", allTime, null);
    }

    @Override
    public void setMotionMonitorTimePiece(String timePiece) {
        publishDP("motion_timer_setting", timePiece, null);
    }

    @Override
    public void setSoundSensitivity(SoundSensitivityMode mode) {
        if (mode != null) {
            publishDP("decibel_sensitivity", mode.getDpValue(), null);
        }
    }

    @Override
    public void startCalibrate() {
        publishDP("ptz_calibration", true, null);
    }

    @Override
    public void setIRNightMode(NightStatusMode mode) {
        if (mode != null) {
            publishDP("basic_nightvision", mode.getDpValue(), null);
        }
    }

    @Override
    public void setVideoLayoutMode(VideoLayoutMode mode) {
        if (mode != null) {
            publishDP("ipc_video_layout", mode.getDpValue(), null);
        }
    }

    @Override
    public Object getAntiFlicker() {
        return queryValue("basic_anti_flicker");
    }

    @Override
    public Object getCameraModeValue() {
        return queryValue("ipc_work_mode");
    }

    @Override
    public Object getDeviceVolumeValue() {
        return queryValue("basic_device_volume");
    }

    @Override
    public Object getDoorBellRingSounds() {
        return queryValue("doorbell_ring_sound");
    }

    @Override
    public Object getElectricModeValue() {
        return queryValue("wireless_powermode");
    }

    @Override
    public Object getElectricValue() {
        return queryValue("wireless_electricity");
    }

    @Override
    public Object isWirelessAwakeValue() {
        return queryValue("wireless_awake");
    }

    @Override
    public void enableWirelessWake() {
        publishDP("wireless_awake", true, null);
    }

    @Override
    public Object getElectricLowPowerTipValue() {
        return queryValue("wireless_lowpower");
    }

    @Override
    public int getMaxElectricTip() {
        return schemaInt("wireless_lowpower", "max");
    }

    @Override
    public int getMinElectricTip() {
        return schemaInt("wireless_lowpower", "min");
    }

    @Override
    public void setElectricLowPowerTipValue(int value) {
        publishDP("wireless_lowpower", value, null);
    }

    @Override
    public Object getDoorBellRingStatus() {
        return queryValue("doorbell_ring_exist");
    }

    @Override
    public void setDoorBellRingExistStatus(DoorBellRingMode mode) {
        publishDP("doorbell_ring_exist", mode.getDpValue(), null);
    }

    @Override
    public void setDoorBellRingSounds(DoorBellRingSoundsMode mode) {
        publishDP("doorbell_ring_sound", mode.getDpValue(), null);
    }

    @Override
    public void setDoorBellRingVolume(int value) {
        publishDP("doorbell_ring_volume", value, null);
    }

    @Override
    public Object getFPSValue() {
        return queryValue("ipc_fps");
    }

    @Override
    public Object getMirrorFlipMode() {
        return queryValue("ipc_flip_set");
    }

    @Override
    public Object getMotionMonitorSensitivityValue() {
        return queryValue("motion_sensitivity");
    }

    @Override
    public Object getNightModeValue() {
        return queryValue("basic_nightvision");
    }

    @Override
    public Object getNightVisionModeValue() {
        return queryValue("ipc_night_vision_mode");
    }

    @Override
    public Object getOnvifAuthenticationMode() {
        return queryValue("onvif_auth_method");
    }

    @Override
    public Object getPIR() {
        return queryValue("pir_switch");
    }

    @Override
    public Object getPIRSensitivity() {
        return queryValue("ipc_pir_sensitivity");
    }

    @Override
    public Object getSDCardStatusValue() {
        return queryValue("sd_status");
    }

    @Override
    public Object getSDCardStorageValue() {
        return queryValue("sd_storge");
    }

    @Override
    public Object getSirenSoundValue() {
        return queryValue("siren_sound");
    }

    @Override
    public Object getSoundSensitivityValue() {
        return queryValue("decibel_sensitivity");
    }

    @Override
    public Object getStationDoorbellVolume() {
        return queryValue("station_doorbell_volume");
    }

    @Override
    public Object getStationDoorbellDuration() {
        return queryValue("station_doorbell_duration");
    }

    @Override
    public Object getStationDetectionAlarmVolume() {
        return queryValue("station_detection_alarm_volume");
    }

    @Override
    public Object getVideoLayoutValue() {
        return queryValue("ipc_video_layout");
    }

    @Override
    public Object getWifiSignalValue() {
        return queryValue("wifi_signal");
    }

    @Override
    public Object getMaxDeviceVolumeValue() {
        return querySupportByDPCode("basic_device_volume") ? (Object) schemaInt("basic_device_volume", "max") : null;
    }

    @Override
    public Object getMinDeviceVolumeValue() {
        return querySupportByDPCode("basic_device_volume") ? (Object) schemaInt("basic_device_volume", "min") : null;
    }

    @Override
    public List<String> getAntiFlickerModeRange() {
        return range("basic_anti_flicker");
    }

    @Override
    public List<String> getBellRingSoundModeRange() {
        return range("doorbell_ring_sound");
    }

    @Override
    public List<String> getNightVisionModeRange() {
        return range("ipc_night_vision_mode");
    }

    @Override
    public List<String> getOnvifAuthenticationRange() {
        return range("onvif_auth_method");
    }

    @Override
    public List<String> getSirenSoundRange() {
        return range("siren_sound");
    }

    @Override
    public List<String> getVideoLayoutRange() {
        return range("ipc_video_layout");
    }

    @Override
    public int getDeviceVolumeValueStep() {
        return schemaInt("basic_device_volume", "step");
    }

    @Override
    public int getMaxValuePIRSensitivity() {
        return schemaInt("ipc_pir_sensitivity", "max");
    }

    @Override
    public int getMinValuePIRSensitivity() {
        return schemaInt("ipc_pir_sensitivity", "min");
    }

    @Override
    public int getStepPIRSensitivity() {
        return schemaInt("ipc_pir_sensitivity", "step");
    }

    @Override
    public int getMaxValueStationDoorbellVolume() {
        return schemaInt("station_doorbell_volume", "max");
    }

    @Override
    public int getMinValueStationDoorbellVolume() {
        return schemaInt("station_doorbell_volume", "min");
    }

    @Override
    public int getStepStationDoorbellVolume() {
        return schemaInt("station_doorbell_volume", "step");
    }

    @Override
    public int getMaxValueStationDoorbellDuration() {
        return schemaInt("station_doorbell_duration", "max");
    }

    @Override
    public int getMinValueStationDoorbellDuration() {
        return schemaInt("station_doorbell_duration", "min");
    }

    @Override
    public int getStepStationDoorbellDuration() {
        return schemaInt("station_doorbell_duration", "step");
    }

    @Override
    public int getMaxValueStationDetectionAlarmVolume() {
        return schemaInt("station_detection_alarm_volume", "max");
    }

    @Override
    public int getMinValueStationDetectionAlarmVolume() {
        return schemaInt("station_detection_alarm_volume", "min");
    }

    @Override
    public int getStepStationDetectionAlarmVolume() {
        return schemaInt("station_detection_alarm_volume", "step");
    }

    @Override
    public String getUnitPIRSensitivity() {
        return schemaUnit("ipc_pir_sensitivity");
    }

    @Override
    public String getUnitStationDoorbellVolume() {
        return schemaUnit("station_doorbell_volume");
    }

    @Override
    public String getUnitStationDoorbellDuration() {
        return schemaUnit("station_doorbell_duration");
    }

    @Override
    public String getUnitStationDetectionAlarmVolume() {
        return schemaUnit("station_detection_alarm_volume");
    }

    @Override
    public boolean isSupportAIValueAddedService() {
        return querySupportByDPCode("ipc_ai");
    }

    @Override
    public boolean isSupportAntiFlicker() {
        return querySupportByDPCode("basic_anti_flicker");
    }

    @Override
    public boolean isSupportBulb() {
        return querySupportByDPCode("floodlight_switch");
    }

    @Override
    public boolean isSupportCameraMode() {
        return querySupportByDPCode("ipc_work_mode");
    }

    @Override
    public boolean isSupportDoorBellRingSounds() {
        return querySupportByDPCode("doorbell_ring_sound");
    }

    @Override
    public boolean isSupportElectricLowPowerTip() {
        return querySupportByDPCode("wireless_lowpower");
    }

    @Override
    public boolean isSupportElectric() {
        return querySupportByDPCode("wireless_electricity");
    }

    @Override
    public boolean isSupportWirelessAwake() {
        return querySupportByDPCode("wireless_awake");
    }

    @Override
    public boolean isSupportElectricMode() {
        return querySupportByDPCode("wireless_powermode");
    }

    @Override
    public boolean isSupportFPSSet() {
        return querySupportByDPCode("ipc_fps");
    }

    @Override
    public boolean isSupportFaceRecognition() {
        return querySupportByDPCode("ipc_face_detection");
    }

    @Override
    public boolean isSupportMirror() {
        return querySupportByDPCode("basic_mirror");
    }

    @Override
    public boolean isSupportMirrorFlip() {
        return querySupportByDPCode("ipc_flip_set");
    }

    @Override
    public boolean isSupportMotionMonitor() {
        return querySupportByDPCode("motion_switch");
    }

    @Override
    public boolean isSupportMotionMonitorSensitivity() {
        return querySupportByDPCode("motion_sensitivity");
    }

    /** The motion alarm's time piece ("HH:mm|HH:mm"), DP motion_timer_setting. */
    @Override
    public boolean isSupportMotionMonitorTimePiece() {
        return querySupportByDPCode("motion_timer_setting");
    }

    @Override
    public String getMotionMonitorTimePieceValue() {
        return queryValueByDPCode("motion_timer_setting", String.class);
    }

    /** The motion alarm's schedule switch, DP motion_timer_switch: on, the alarm keeps to the time piece. */
    @Override
    public boolean isSupportMotionMonitorAllTimeOpen() {
        return querySupportByDPCode("motion_timer_switch");
    }

    @Override
    public boolean isMotionMonitorAllTimeOpen() {
        return Boolean.TRUE.equals(queryValueByDPCode("motion_timer_switch", Boolean.class));
    }

    @Override
    public boolean isSupportNightMode() {
        return querySupportByDPCode("basic_nightvision");
    }

    @Override
    public boolean isSupportNightVisionMode() {
        return querySupportByDPCode("ipc_night_vision_mode");
    }

    @Override
    public boolean isSupportPIR() {
        return querySupportByDPCode("pir_switch");
    }

    @Override
    public boolean isSupportPIRSensitivity() {
        return querySupportByDPCode("ipc_pir_sensitivity");
    }

    @Override
    public boolean isSupportRemoteUnlockBluetooth() {
        return querySupportByDPCode("ipc_unlock_bluetooth");
    }

    @Override
    public boolean isSupportRemoteUnlockMonitor() {
        return querySupportByDPCode("ipc_unlock_monitor");
    }

    @Override
    public boolean isSupportRemoteUnlockRequest() {
        return querySupportByDPCode("ipc_unlock_request");
    }

    @Override
    public boolean isSupportRemoteUnlockResult() {
        return querySupportByDPCode("ipc_unlock_result");
    }

    @Override
    public boolean isSupportSDcardStatus() {
        return querySupportByDPCode("sd_status");
    }

    @Override
    public boolean isSupportSdCardRecordMuteSwitch() {
        return querySupportByDPCode("ipc_mute_record");
    }

    @Override
    public boolean isSupportSdCardRecordSwitch() {
        return querySupportByDPCode("record_switch");
    }

    @Override
    public boolean isSupportSirenSound() {
        return querySupportByDPCode("siren_sound");
    }

    @Override
    public boolean isSupportStationDetectionAlarmVolume() {
        return querySupportByDPCode("station_detection_alarm_volume");
    }

    @Override
    public boolean isSupportStationDoorbellDuration() {
        return querySupportByDPCode("station_doorbell_duration");
    }

    @Override
    public boolean isSupportStationDoorbellVolume() {
        return querySupportByDPCode("station_doorbell_volume");
    }

    @Override
    public boolean isSupportStorage() {
        return querySupportByDPCode("sd_storge");
    }

    @Override
    public boolean isSupportVideoLayout() {
        return querySupportByDPCode("ipc_video_layout");
    }

    @Override
    public boolean isMirrorEnable() {
        return Boolean.TRUE.equals(queryValueByDPCode("basic_mirror", Boolean.class));
    }

    @Override
    public boolean isMotionMonitorOpen() {
        return Boolean.TRUE.equals(queryValueByDPCode("motion_switch", Boolean.class));
    }

    @Override
    public boolean isOpenFaceRecognition() {
        return Boolean.TRUE.equals(queryValueByDPCode("ipc_face_detection", Boolean.class));
    }

    @Override
    public boolean isSDCardRecordMuteSwitch() {
        return Boolean.TRUE.equals(queryValueByDPCode("ipc_mute_record", Boolean.class));
    }

    @Override
    public boolean isSDCardRecordSwitch() {
        return Boolean.TRUE.equals(queryValueByDPCode("record_switch", Boolean.class));
    }

    @Override
    public boolean isSupportTemperature() {
        return querySupportByDPCode("sensor_temperature");
    }

    @Override
    public Object getTemperatureSignalValue() {
        return queryValue("sensor_temperature");
    }

    @Override
    public boolean isSupportHumidity() {
        return querySupportByDPCode("sensor_humidity");
    }

    @Override
    public Object getHumiditySignalValue() {
        return queryValue("sensor_humidity");
    }

    @Override
    public void formatSdcard() {
        publishDP("sd_format", true, null);
    }

    @Override
    public void requestFormatStatus() {
        SchemaBean s = schema("sd_format_state");
        if (s != null) {
            device().getDp(s.getId(), null);
        }
    }

    @Override
    public void requestSDStatus() {
        SchemaBean s = schema("sd_status");
        if (s != null) {
            device().getDp(s.getId(), null);
        }
    }

    @Override
    public void requestSDStorage() {
        SchemaBean s = schema("sd_storge");
        if (s != null) {
            device().getDp(s.getId(), null);
        }
    }

    @Override
    public boolean isSupportChime() {
        return querySupportByDPCode("chime_ring_tune");
    }

    @Override
    public Object getChimeValue() {
        return queryValue("chime_ring_tune");
    }

    @Override
    public void setChimeValue(ChimeMode mode) {
        publishDP("chime_ring_tune", mode.getDpValue(), null);
    }

    @Override
    public boolean isSupportChimeTime() {
        return querySupportByDPCode("chime_ring_time");
    }

    @Override
    public Object getChimeTimeValue() {
        return queryValue("chime_ring_time");
    }

    @Override
    public void setChimeTimeValue(int time) {
        publishDP("chime_ring_time", time, null);
    }

    @Override
    public Object getChimeMaxRunTime() {
        return schemaInt("chime_ring_time", "max");
    }

    @Override
    public Object getChimeMinRunTime() {
        return schemaInt("chime_ring_time", "min");
    }

    /** The sleep (privacy) switch, the "basic_private" data point. */
    @Override
    public boolean isSleepOpen() {
        return Boolean.TRUE.equals(queryValue("basic_private"));
    }

    @Override
    public void enableSleep(boolean enable) {
        publishDP("basic_private", enable, null);
    }

    @Override
    public boolean isSupportSleep() {
        return querySupportByDPCode("basic_private");
    }

    @Override
    public void requestWirelessWakeValue() {
        requestDp("wireless_awake");
    }

    @Override
    public boolean isSupportAlertSiren() {
        return querySupportByDPCode("siren_switch");
    }

    @Override
    public boolean isOpenAlertSiren() {
        return Boolean.TRUE.equals(queryValue("siren_switch"));
    }

    @Override
    public void requestAlertSiren(boolean isOpen) {
        publishDP("siren_switch", isOpen, null);
    }

    @Override
    public boolean isSupportHumanFilter() {
        return querySupportByDPCode("humanoid_filter");
    }

    @Override
    public boolean isHumanFilterOpen() {
        return Boolean.TRUE.equals(queryValue("humanoid_filter"));
    }

    @Override
    public void enableHumanFilterSwitch(boolean enable) {
        publishDP("humanoid_filter", enable, null);
    }

    /** Turning to a saved preset point, the "preset_action" data point. */
    @Override
    public boolean isSupportPresetAction() {
        return querySupportByDPCode("preset_action");
    }

    @Override
    public void setPresetAction(String point) {
        publishDP("preset_action", point, null);
    }

    @Override
    public <T> void queryValueByDPCodeRemoteWithTimeout(final String dpCode, long timeoutMillis, final com.calverex.smart.android.camera.sdk.callback.IQueryDpsCallback<T> callback, final Class<T> tClass) {
        SchemaBean s = schema(dpCode);
        if (s == null) {
            callback.onQueryDpsFail(mDevId, "DP_NOT_SUPPORT", dpCode);
            return;
        }
        device().getDp(s.getId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callback.onQueryDpsFail(mDevId, code, error);
            }

            @Override
            public void onSuccess() {
                callback.onQueryDpsSuccess(mDevId, queryValueByDPCode(dpCode, tClass));
            }
        });
    }

    @Override
    public boolean isSupportStationStorageType() {
        return querySupportByDPCode("station_storage_type");
    }

    @Override
    public boolean isSupportStationStorageCurSet() {
        return querySupportByDPCode("station_storage_set");
    }

    @Override
    public boolean isSupportStationSDState() {
        return querySupportByDPCode("station_sd_status");
    }

    @Override
    public Object getStationStorageType() {
        return queryValue("station_storage_type");
    }

    @Override
    public Object getStationStorageCurSet() {
        return queryValue("station_storage_set");
    }

    @Override
    public Object getStationSDState() {
        return queryValue("station_sd_status");
    }

    @Override
    public boolean isSupportMicSensitivity() {
        return querySupportByDPCode("basic_mic_sensitivity");
    }

    @Override
    public List<String> getMicSensitivityRange() {
        return range("basic_mic_sensitivity");
    }

    @Override
    public Object getMicSensitivityValue() {
        return queryValue("basic_mic_sensitivity");
    }

    @Override
    public void setMicSensitivity(String value) {
        publishDP("basic_mic_sensitivity", value, null);
    }

    @Override
    public void setMicVolume(int volume) {
        publishDP("basic_device_volume", volume, null);
    }

    @Override
    public boolean isSupportDisplayAdjustBright() {
        return querySupportByDPCode("image_brightness");
    }

    @Override
    public Object getDisplayAdjustBrightProgress() {
        return queryValue("image_brightness");
    }

    @Override
    public int getMinDisplayAdjustBright() {
        return schemaInt("image_brightness", "min");
    }

    @Override
    public int getMaxDisplayAdjustBright() {
        return schemaInt("image_brightness", "max");
    }

    @Override
    public int getDisplayBrightStep() {
        return schemaInt("image_brightness", "step");
    }

    @Override
    public String getDisplayBrightUnit() {
        return schemaUnit("image_brightness");
    }

    @Override
    public void setDisplayAdjustBrightProgress(int progress) {
        publishDP("image_brightness", progress, null);
    }

    @Override
    public boolean isSupportDisplayAdjustContrast() {
        return querySupportByDPCode("image_contrast");
    }

    @Override
    public Object getDisplayAdjustContrastProgress() {
        return queryValue("image_contrast");
    }

    @Override
    public int getMinDpDisplayAdjustContrast() {
        return schemaInt("image_contrast", "min");
    }

    @Override
    public int getMaxDpDisplayAdjustContrast() {
        return schemaInt("image_contrast", "max");
    }

    @Override
    public int getDisplayContrastStep() {
        return schemaInt("image_contrast", "step");
    }

    @Override
    public String getDisplayContrastUnit() {
        return schemaUnit("image_contrast");
    }

    @Override
    public void setDisplayAdjustContrastProgress(int progress) {
        publishDP("image_contrast", progress, null);
    }

    @Override
    public boolean isSupportDisplayAdjustSharpness() {
        return querySupportByDPCode("image_sharpness");
    }

    @Override
    public Object getDisplayAdjustSharpnessProgress() {
        return queryValue("image_sharpness");
    }

    @Override
    public int getMinDpDisplayAdjustSharpness() {
        return schemaInt("image_sharpness", "min");
    }

    @Override
    public int getMaxDpDisplayAdjustSharpness() {
        return schemaInt("image_sharpness", "max");
    }

    @Override
    public int getDisplaySharpnessStep() {
        return schemaInt("image_sharpness", "step");
    }

    @Override
    public String getDisplaySharpnessUnit() {
        return schemaUnit("image_sharpness");
    }

    @Override
    public void setDisplayAdjustSharpnessProgress(int progress) {
        publishDP("image_sharpness", progress, null);
    }

    @Override
    public boolean isSupportStationAlertSiren() {
        return querySupportByDPCode("station_siren_switch");
    }

    @Override
    public boolean isOpenStationAlertSiren() {
        return Boolean.TRUE.equals(queryValue("station_siren_switch"));
    }

    @Override
    public void requestStationAlertSiren(boolean isOpen) {
        publishDP("station_siren_switch", isOpen, null);
    }

    /** Asks the station for a data point; its report comes back to the operators. */
    private void requestDp(String dpCode) {
        SchemaBean s = schema(dpCode);
        if (s != null) {
            device().getDp(s.getId(), null);
        }
    }

    /** A station command: its result is told as the action's event to this manager's subscriber. */
    private void publishStationCommand(String dpCode, final Object value, final CameraNotifyModel.ACTION action) {
        publishDP(dpCode, value, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                CameraEventSender.sendSuccessEvent(mDevId, action, CameraNotifyModel.SUB_ACTION.SET_STATUS, value, transactionId());
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                CameraEventSender.sendFailEvent(mDevId, action, CameraNotifyModel.SUB_ACTION.SET_STATUS, code, msg, transactionId());
            }
        });
    }

    @Override
    public void requestStationSDState() {
        requestDp("station_sd_status");
    }

    @Override
    public boolean isSupportStationSDStorage() {
        return querySupportByDPCode("storage_capacity");
    }

    @Override
    public void requestStationSDStorage() {
        requestDp("storage_capacity");
    }

    @Override
    public boolean isSupportStationSDFormat() {
        return querySupportByDPCode("station_sd_format");
    }

    @Override
    public void formatStationSdcard() {
        publishStationCommand("station_sd_format", true, CameraNotifyModel.ACTION.STATION_SD_FORMAT);
    }

    @Override
    public boolean isSupportStationSDFormatStatus() {
        return querySupportByDPCode("format_status");
    }

    /** The format's progress, as the station models read it ("format_status"). */
    @Override
    public void requestStationSDFormatStatus() {
        requestDp("format_status");
    }

    @Override
    public boolean isSupportStationSDUninstall() {
        return querySupportByDPCode("station_sd_umount");
    }

    @Override
    public void uninstallStationSdcard() {
        publishStationCommand("station_sd_umount", true, CameraNotifyModel.ACTION.STATION_SD_UMOUNT);
    }

    @Override
    public void setStationStorageCurSet(int location) {
        publishStationCommand("station_storage_set", location, CameraNotifyModel.ACTION.STATION_STORAGE_CUR_SET);
    }

    @Override
    public boolean isSupportCloudStorage() {
        com.calverex.smart.android.camera.sdk.api.IThingIPCCloud cloud = ThingIPCSdk.getCloud();
        return cloud != null && cloud.isSupportCloudStorage(mDevId);
    }

    @Override
    public IThingDevice getThingDevice() {
        return device();
    }
}
