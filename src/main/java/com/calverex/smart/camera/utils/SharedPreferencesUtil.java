/*
 * Stores camera-module settings in two places. Plain flags and the device-time-zone switch go
 * through PreferencesUtil, while per-device config and all instance reads and writes use one
 * lazily created ICameraSp store from getSp(). Instances add their name as a suffix to every key,
 * so several named views share that single store. clear and clearAll both call clear on that whole
 * shared store, not just on one name's keys.
 */
package com.calverex.smart.camera.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraSp;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;

public class SharedPreferencesUtil {
    /**
     * Set after getSp first logs the store, so later calls skip the init log.
     */
    static boolean isLog;
    public static final String SHARE_PERFRENCE_IPC_PERMISSION = "ipc_permission";// Permission description
    public static final String SHARE_PERFRENCE_IPC_STORAGE_PERMISSION = "storage_permisson"; //Storage permission
    public static final String SHARE_PERFRENCE_IPC_AUDIO_PERMISSION = "audio_permisson"; //Recording permission
    public static final String SHARE_PERFRENCE_IPC_UI_THEME = "ipc_ui_theme"; //ui theme color

    public static final String SPU_DOORBELL_PERMISSION_GUIDE = "spu_doorbell_permission_guide";



    public static void setUseDevTimeZone(boolean isUseDeviceTimeZone) {
        PreferencesUtil.set(SPU_IPC_USE_DEVICE_TIME_ZONE, isUseDeviceTimeZone);
    }

    public static boolean isUseDevTimeZone() {
        // Defaults to true, so the device's own time zone is used until it is switched off.
        return PreferencesUtil.getBoolean(SPU_IPC_USE_DEVICE_TIME_ZONE, true);
    }

    public static String getConfigInFoByDevice(String devId) {
        // The key is devId plus "_ipc_config", so "abc" gives "abc_ipc_config". The shared store
        // is read first, and the PreferencesUtil value under the same key serves only as its
        // default. A value written by setConfigInfoByDevice therefore takes priority.
        return getSp().getString(devId + "_ipc_config", PreferencesUtil.getString(devId + "_ipc_config"));
    }

    public static void setConfigInfoByDevice(String devId, String config) {
        // Writes only to the shared store; the PreferencesUtil copy is left as it was.
        getSp().putString(devId + "_ipc_config", config);
    }

    public static void set(String key, boolean isPermission) {
        PreferencesUtil.set(key, isPermission);
    }
    public static void removePreferencesUtil(String key) {
        PreferencesUtil.remove(key);
    }
    public static boolean get(String key) {
        return PreferencesUtil.getBoolean(key);
    }

    public static void clearAll() {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil();
        sharedPreferencesUtil.clear();
    }

    //Whether it is multi device guide
    public static final String SPU_CAMERA_MULTI_GUIDE = "is_multi_guide";
    public static final String IS_SHOW_PERMISSION = "is_show_permission";
    //Wake up multiple people
    public static final String SHARE_PREFERENCE_IPC_MULTI_WAKEUP = "ipc_multi_wakeup";

    public static final String SPU_IPC_PRODUCT_CONFIG_4G = "spu_ipc_product_config_4g";
    public static final String SPU_IPC = "ipc_sharePreference";

    public static final String SPU_IPC_USE_DEVICE_TIME_ZONE = "spu_ipc_use_device_time_zone";

    public static final String SPU_CAMERA_MOTION_IVA = "ipc_camera_motion_iva";
    public static final String SPU_CAMERA_MOTION_IVA_STYLE = "ipc_camera_motion_iva_style";
    public static final String SPU_CAMERA_MOTION_IVA_WIDTH = "ipc_camera_motion_iva_width";
    public static final String SPU_CAMERA_MOTION_IVA_COLOR = "ipc_camera_motion_iva_color";
    public static final String SPU_CAMERA_MOTION_IVA_FPS = "ipc_camera_motion_iva_fps";

    //cross line detect
    public static final String SPU_CAMERA_MOTION_CROSS_LINE_IVA = "ipc_camera_motion_cross_line_iva";
    public static final String SPU_CAMERA_MOTION_CROSS_LINE_WIDTH = "ipc_camera_motion_cross_line_width";
    public static final String SPU_CAMERA_MOTION_CROSS_LINE_FPS = "ipc_camera_motion_cross_line_fps";

    /**
     * Created once by getSp and shared by every instance. It is volatile so the double-checked
     * lazy creation publishes a fully built object to other threads.
     */
    private static volatile ICameraSp cameraSp;

    private String name;

    /**
     * ctx is not stored; only name matters, as the key suffix.
     */
    public SharedPreferencesUtil(Context ctx, String name) {
        this.name = name;
    }
    /**
     * Leaves name null, so combine appends the text "null" to every key.
     */
    public SharedPreferencesUtil(){

    }

    public static ICameraSp getSp() {
        if (cameraSp == null) {
            // The second null test inside the lock stops two threads from each building a store.
            synchronized (SharedPreferencesUtil.class) {
                if (cameraSp == null) {
                    String spName = SPU_IPC;
                    IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
                    if (cameraInstance != null){
                        // When a camera instance exists at first use, the SDK builder's store name
                        // replaces the default "ipc_sharePreference". Later changes have no
                        // effect, because the store is built only once.
                        spName = cameraInstance.getBuilderInstance().getSpName();
                    }
                    cameraSp = new SecuritySpImpl(AppUtils.getContext(), spName);
                }
            }
        }
        if (!isLog){
            L.i("SharedPreferencesUtil", "init: " + cameraSp.toString());
            isLog = true;
        }
        return cameraSp;
    }


    private String combine(String key) {
        // Key "theme" with name "_dev1" gives "theme_dev1", so the same key under another name
        // reads a different entry.
        return key + name;
    }

    @Deprecated
    public SharedPreferences getSP() {
        // Returns null; values are reached through getSp() and the typed get and put methods.
        return null;
    }

    @Deprecated
    public SharedPreferences.Editor getEditor() {
        return null;
    }

    public void clear() {
        getSp().clear();
    }

    public String getStringValue(String key, String defaultvalue) {
        return getSp().getString(combine(key), defaultvalue);
    }

    public int getIntValue(String key, int defaultvalue) {
        return getSp().getInt(combine(key), defaultvalue);
    }

    public boolean getBooleanValue(String key, boolean defaultvalue) {

        return getSp().getBoolean(combine(key), defaultvalue);
    }

    public long getLongValue(String key, long defaultvalue) {

        return getSp().getLong(combine(key), defaultvalue);
    }

    public void putBooleanValue(String key, boolean value) {
        getSp().putBoolean(combine(key), value);
    }

    public void putStringValue(String key, String value) {
        getSp().putString(combine(key), value);
    }

    public void putIntValue(String key, int value) {
        getSp().putInt(combine(key), value);
    }

    public void putLongValue(String key, long value) {
        getSp().putLong(combine(key), value);
    }

}
