/*
 * Declares the camera settings-screen model contract: the integer message codes posted for item
 * clicks and operation results, and the operations the screen can invoke on the device. Codes are
 * grouped by feature rather than by value, so a new code has to be checked against the whole list.
 */
package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.devicecontrol.mode.PIRMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraSettingModel extends IPanelMoreModel{
    /**
     * These two codes are negative, unlike every other code here, which is positive.
     */
    int MSG_TIP = -2;
    int MSG_TITLE = -1;
    /**
     * At 1000001 this code sits far outside the 1xxx and 2xxx ranges used by the rest.
     */
    int MSG_TOAST = 1000001;
    int MSG_CLICK_FIRM_WARE_NIFO = 1025;
    int MSG_OFFLINE_NOTICE = 1030;
    int MSG_REMOVE_SUCC = 1200;
    int MSG_REMOVE_FAIL = 1201;
    int MSG_PIR_NOCHANGE = 1202;
    int MSG_UPDATE_LIST = 1203;
    int MSG_RENAME_SUCC = 1204;
    int MSG_RENAME_FAIL = 1205;
    int MSG_CLICK_RENAME = 1206;
    int MSG_CLICK_SHARE = 1207;
    int MSG_CLICK_ONVIF_AUTHENTICATION = 1335;
    int MSG_CLICK_DEV_INFO = 1208;
    int MSG_CLICK_ECHO = 1209;
    int MSG_CLICK_MOTION_MONITOR = 1211;
    int MSG_CLICK_OLD_MOTION_MONITOR = 1212;
    int MSG_CLICK_SD_STORAGE = 1213;
    int MSG_CLICK_FEEDBACK = 1214;
    int MSG_CLICK_CAMERA_AP = 1215;
    int MSG_CLICK_DEVICE_POSITION = 1228;
    int MSG_CLICK_REMOVE = 1216;
    int MSG_CLICK_REMOVE_SHARE = 1217;
    int MSG_CLICK_SOUND_CHECK = 1218;
    int MSG_CLICK_ELECTRIC = 1219;
    int MSG_CLICK_PIR = 1220;
    int MSG_CLICK_CHIME = 1226;
    int MSG_CLICK_DEVICE_SWITCH = 1227;
    int MSG_FACE_DETECT_CLICK = 1229;
    int MSG_ON_NIGHT_MODE_CLICK = 1230;
    int MSG_CLICK_NIGHT_MODE = 1234;
    //填写首页
    int MSG_ADD_HOMEPAGE = 1236;
    int MSG_CLICK_RECORDING_TIME = 1238;
    int MSG_CLICK_PARKING_MODE = 1239;
    int MSG_CLICK_COLLISION_ALERT = 1240;
    int MSG_CLICK_SCREEN_SET = 1322;
    int MSG_CLICK_RINGTONE_SET = 1323;
    int MSG_CLICK_THING_MALL = 1324;
    int MSG_CLICK_CAR_INSPECTION = 1325;
    int MSG_CLICK_NON_CAR_INSPECTION = 1326;
    /**
     * These success and fail codes differ from the MSG_UPDATE_SUCCESS and MSG_UPDATE_FAIL values
     * of 102 and 103 in the doorbell voice model, so a handler has to match on the interface it
     * listens to.
     */
    int MSG_UPDATE_SUC = 1327;
    int MSG_UPDATE_FAIL = 1328;
    int MSG_CLICK_RECORD_SETTING = 1329;
    /**
     * Values are not in order here: 1233, 1231 and 1232 follow 1329, so scanning neighbouring
     * lines does not show which numbers are free.
     */
    int MSG_CLICK_WIFI_SETTING = 1233;
    int MSG_CAMERA_MODE_CLICK = 1231;
    int MSG_CLICK_TARGET_DEV_MANUAL_AND_SMART = 1232;
    int MSG_CLICK_PLAYBACK_SETTING = 1330;
    int MSG_CLICK_DOORBELL_MESSAGE = 1331;
    int MSG_CLICK_CALL_SERVICE = 1332;
    int MSG_CLICK_SMS_SERVICE = 1333;
    int MSG_CLICK_PC_CLIENT = 1334;
    int MSG_CLICK_BACKUP_NETWORK = 1336;
    int MSG_CLICK_AUTO_LOCK = 1338;

    int MSG_CLICK_PRIVACY_ZONE = 1237;

    int MSG_CLICK_VOICE_VOLUME_ADJUST  = 1235;

    //nvr
    int MSG_CLICK_STATION_STORAGE = 1302;
    int MSG_CLICK_STATION_DETECTION_ALARM = 1320;
    int MSG_CLICK_STATION_DOORBELL = 1321;
    int MSG_CLICK_STATION_RESET_PASSWORD = 1305;
    int MSG_CLICK_STATION_RESTART = 1310;
    int MSG_CLICK_BASE = 1210;
    int MSG_CLICK_DOORBELL_NOT_DISTURB_SET = 1337;


    int MSG_CLICK_VIDEO_CLOUD_STORE = 1223;

    int MSG_CLICK_RESTART  = 1225;
    //offline notice
    int MSG_ON_OFFLINE_NOTICE_CLICK = 1401;

    //固件版本校验成功
    int MSG_FIRMWARE_VERSION_CHECK_SUCC = 1402;
    //未过云服务，不可升级
    int MSG_GO_CLOUD_SERVIED_FAIL = 1403;
    //PIR配置失败
    int MSG_PIR_ERROR = 1404;
    //PIR配置成功
    int MSG_PIR_SUC = 1405;
    //运动追踪失败
    int MSG_MOTION_TRACKING_ERROR = 1406;
    //运动追踪成功
    int MSG_MOTION_TRACKING_SUC = 1407;
    //网关设备列表
    int MSG_IPC_SETTINGS_GATEWAY_DEV_LIST = 1408;
    //云存储
    int MSG_CLICK_VIDEO_CLOUD_DISK = 1409;
    //开启onvif
    int MSG_CLICK_ON_VIF = 1410;
    //修改onvif密码
    int MSG_CLICK_ON_VIF_CHANGE_PWD = 1411;
    //麦克风灵敏度
    int MSG_CLICK_MIC_SENSITIVITY = 1412;
    //时区选择
    int MSG_CLICK_TIME_ZONE_SELECT = 1413;
    //远程开锁
    int MSG_CLICK_ON_REMOTE_UNLOCK = 1414;
    //onvif开关设置
    int MSG_CLICK_ON_VIF_MODE = 1415;

    //防拆
    int MSG_CLICK_ANTI_DISMANTLE = 1422;

    int MSG_CLICK_PIR_SENSITIVITY = 1421;

    int MSG_CLICK_SMART_FRAME_WIDTH = 1430;
    int MSG_CLICK_SMART_FRAME_COLOR = 1431;
    int MSG_CLICK_SMART_FRAME_FPS = 1432;
    int MSG_CLICK_SMART_FRAME_STYLE = 1433;

    int MSG_CLICK_PRODUCT_MANUAL = 1339;

    /**
     * The 1111 to 1116 block, including the generic operate success and fail pair, is separate
     * from the 12xx click codes.
     */
    int MSG_ON_SIREN_ADJUST_CLICK = 1112;
    int MSG_ON_VIDEO_LAYOUT_CLICK = 1113;
    int MSG_ON_DISPLAY_ADJUST_CLICK = 1111;
    int MSG_ON_PRESET_POINT_CLICK = 1114;
    int MSG_OPERATE_SUCC = 1115;
    int MSG_OPERATE_FAIL = 1116;

    int MSG_CLICK_RECORD_SPEAKER_VOL = 1242;

    int MSG_CLICK_EMERGENCY_VIDEO_SENSITIVITY = 1243;

    int MSG_CLICK_INDOOR_RECEIVER = 1244;

    int MSG_CLICK_MSG_NOTIFICATION = 1241;
    /**
     * These pair with 1402 and 1403 above but take values in the 2080s, so success and failure of
     * the same check are not numbered next to each other.
     */
    int MSG_GO_CLOUD_SERVIED_SUCC = 2087;
    int MSG_FIRMWARE_UPDATE_OVER = 2086;

    /**
     * Click and switch items are identified by a string key; the switch variant also carries the
     * new on or off state.
     */
    void onOperateClickItem(String item);

    void onOperateSwitchItem(String item, boolean isOpen);

    String getDevId();

    String getProductId();

    String getUUID();

    void renameTitle(String title);

    void restartDevice();

    void removeDevice();

    void removeShareDevice();

    List<IDisplayableItem> getListShowData();

    /**
     * PIR has separate calls to set the mode, publish it and read it back as an int; MSG_PIR_SUC,
     * MSG_PIR_ERROR and MSG_PIR_NOCHANGE are the matching result codes.
     */
    void setPIRValue(PIRMode mode);

    void checkVersion();

    String getDeviceName();

    boolean isSupportCloudStorage();

     void setOfflineNotice(boolean isOffline);

    void enableMotionTracking(boolean isOpen);

    void publishPIR();

    int getPIRValue();

    /**
     * These two calls target the station (NVR) device, matching the station click codes above.
     */
    void resetNvrPwd();

    void restartStationDevice();

    void updateDevicePosition();

    void updateDeviceName();
}
