package com.calverex.smart.camera.utils.event.model;

/**
 * One camera notice on the SDK event bus: which device, what happened (action and sub action), and
 * its result: status 1 with an object, or status 2 with an error code and message. hashCode names
 * the caller that asked, so that a model can pick out the answers to its own requests.
 */
public class CameraNotifyModel {

    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 2;

    public enum ACTION {
        ALERT_SIREN,
        ANTI_FLICKER,
        BULB,
        CALIBRATION,
        CAMERA_WORK_MODE,
        CHIME,
        CHIME_SIGNAL,
        CHIME_TIME,
        CLOUD_STORAGE,
        CLOUD_VIDEO,
        CONNECT,
        CRY_SOUND,
        DELETE_MESSAGE,
        DEVICE_REMOVE,
        DEVICE_RESTART,
        DEVICE_STATUS,
        DEVICE_UPDATE,
        DISPLAY_BRIGHT,
        DISPLAY_CONTRAST,
        DISPLAY_SHARPNESS,
        DOOE_BELL_RING_EXIST_STATUS,
        DOOR_BELL_PICTURE,
        DOOR_BELL_FEEDBACK,
        DOOR_BELL_RING_SOUNDS_SELECT,
        DOOR_BELL_RING_VOLUME,
        ELECTRIC,
        ELECTRIC_LOCK,
        ELECTRIC_LOW_POWER_TIP,
        ELECTRIC_MODE,
        ELECTRIC_REPORT,
        FACE_RECOGNITION,
        FIRMWARE_UPGRADE,
        FRAME_DATA,
        FRAME_DIRECTION,
        FRAME_FLIP,
        FRAME_PLAYER_FLIP,
        HUMIDITY,
        HUNAN_FILTER,
        INDICATOR_LIGHT,
        IPC_AP_MODE,
        IPC_AP_SWITCH,
        IPC_AP_SYNC_TIME,
        IPC_AP_WIFI_CONNECTED,
        IPC_AP_WIFI_CONNECT_SUCCESS,
        IPC_DOORBELL_REMOTE_UNLOCK,
        IPC_DOORBELL_REMOTE_UNLOCK_BLUETOOTH,
        IPC_DOORBELL_REMOTE_UNLOCK_MONITOR,
        IPC_DOORBELL_REMOTE_UNLOCK_REQUEST,
        IPC_DOORBELL_REMOTE_UNLOCK_RESULT,
        IPC_PIR,
        IPC_PIR_SENSITIVITY,
        IR_NIGHT_VISION_MODE,
        LLL_FULL_COLOR,
        MIC_SENSITIVITY_SETTING,
        MIRROR,
        MOTION_MONITOR,
        MUTE_SET,
        NETWORK_STATUS,
        NIGHT_VISION_MODE,
        NVR_SUB_DP_REPORT,
        ONVIF,
        PET_FILTER,
        PIR,
        PLAYBACK_DATA,
        PRESET_SET,
        PREVIEW,
        RECORD_MODEL,
        RECORD_OPERATION,
        RECORD_RESULT,
        SDCARD,
        SD_RECORD_SWITCH,
        SESSION,
        SIREN_ADJUST,
        SIREN_SOUND,
        SLEEP,
        SNAP_OPERATION,
        SOUND_CHECK,
        STATION_ALERT_SIREN,
        STATION_DOORBELL_RINGTONE,
        STATION_SD_FORMAT,
        STATION_SD_FORMAT_STATE,
        STATION_SD_STATUS,
        STATION_SD_STORAGE,
        STATION_SD_UMOUNT,
        STATION_SIREN_SOUND,
        STATION_STORAGE_CUR_SET,
        STATION_STORAGE_SUPPORT_TYPE,
        STATUS_LIGHT,
        TALK_OPERATION,
        TALK_RESULT,
        TEMPERATURE,
        VIDEO_LAYOUT,
        VOICE_VOLUME_SETTING,
        WATERMARK,
        WDR,
        WIFI_SIGNAL,
        WIFI_SWITCH,
        WIRELESS_AWAKE
    }

    public enum SUB_ACTION {
        ALL_TIME,
        CONTROLBORAD_REQUEST_DAY,
        CONTROLBORAD_START_PLAY,
        CONTROLBORAD_STOP_PLAY,
        CONTROLBORAD_STOP_PLAYBACK,
        FORMAT,
        NONE,
        OVER,
        PAUSE,
        PROGRESS,
        RECORD_NATIVE,
        REQUEST_DAY_DATE,
        REQUEST_STATUS,
        REQUEST_STORAGE,
        RESUME,
        SDCARD_STATUS,
        SET_STATUS,
        START,
        STOP,
        TIME_PIECE,
        UMOUNT,
        VIDEO_INFO
    }

    private String devId;
    private ACTION action;
    private SUB_ACTION subAction;
    private int status;
    private Object obj;
    private String errorCode;
    private String errorMsg;
    private int hashCode;

    public CameraNotifyModel() {
    }

    public CameraNotifyModel(String devId, ACTION action, SUB_ACTION subAction) {
        this.devId = devId;
        this.action = action;
        this.subAction = subAction;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public ACTION getAction() {
        return action;
    }

    public void setAction(ACTION action) {
        this.action = action;
    }

    public SUB_ACTION getSubAction() {
        return subAction;
    }

    public void setSubAction(SUB_ACTION subAction) {
        this.subAction = subAction;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getHashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }
}
