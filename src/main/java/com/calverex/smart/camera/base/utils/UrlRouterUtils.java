package com.calverex.smart.camera.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.wifiswitch.activity.ConnectNetworkActivity;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The routes from the camera panels to the other camera screens (settings, motion detection,
 * album, firmware upgrade). Each passes the camera's id and the panel's theme.
 */
public final class UrlRouterUtils {
    private static final String EXTRA_CAMERA_UUID = "extra_camera_uuid";
    private static final String EXTRA_THEME = "theme";
    private static final String CAMERA_SETTING = "com.calverex.smart.ipc.panelmore.activity.CameraSettingActivity";

    private UrlRouterUtils() {
    }

    private static Bundle extras(String devId, int theme) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CAMERA_UUID, devId);
        bundle.putString("devId", devId);
        bundle.putInt(EXTRA_THEME, theme);
        return bundle;
    }

    private static void route(Context context, String target, String devId, int theme) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, target).putExtras(extras(devId, theme)));
    }

    /** The old settings ("panel more"). */
    public static void gotoOldCameraPanelMoreActivity(Context context, String devId, int theme) {
        route(context, "camera_old_panel_more", devId, theme);
    }

    /** The new settings, which have no route of their own. */
    public static void gotoCameraPanelMoreActivity(Context context, String devId, int theme) {
        Intent intent = new Intent().setClassName(context, CAMERA_SETTING).putExtras(extras(devId, theme));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void gotoCameraPanelMoreActivity(Context context, String devId) {
        gotoCameraPanelMoreActivity(context, devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    /** Adds a sub-device of the product to the gateway ("device_gw_sub_config"). */
    public static void gotoGWSubDevice(Context context, String gwId, String productId) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "device_gw_sub_config").putString("devid", gwId).putString("productId", productId));
    }

    /** The multi-camera grid of a base station's sub-cameras, with the station's multi-view support. */
    public static void gotoCameraMultiPanelActivity(Context context, String devId, java.util.ArrayList<String> subDeviceIds, boolean multiSupport, String multiValue) {
        gotoCameraMultiPanelActivity(context, devId, subDeviceIds, -1, multiSupport, multiValue);
    }

    /** As above, answering the opening page under the request code. */
    public static void gotoCameraMultiPanelActivity(Context context, String devId, java.util.ArrayList<String> subDeviceIds, int requestCode, boolean multiSupport, String multiValue) {
        Bundle bundle = extras(devId, CameraUIThemeUtils.getCurrentThemeId());
        bundle.putBoolean("multi_support", multiSupport);
        bundle.putString("multi_value", multiValue);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "camera_multi_control").putExtras(bundle).setRequestCode(requestCode));
    }

    /** The multi-camera grid opened from an RN camera panel, which names no multi-view value. */
    public static void gotoCameraMultiPanelActivity(Context context, String devId, java.util.ArrayList<String> subDeviceIds, String multiValue) {
        gotoCameraMultiPanelActivity(context, devId, subDeviceIds, multiValue != null, multiValue);
    }

    public static void gotoOldCameraMotionActivity(Context context, String devId, int theme) {
        route(context, "camera_old_motion_monitor", devId, theme);
    }

    public static void gotoCameraMotionActivity(Context context, String devId, int theme) {
        route(context, "camera_motion_monitor", devId, theme);
    }

    /** The phone's album of the camera's snapshots and recordings. */
    public static void gotoLocalVideoPhoto(Context context, String devId, int theme) {
        route(context, "ipc_album_panel", devId, theme);
    }

    /** The album with the title the panel gives it. */
    public static void gotoLocalVideoPhoto(Context context, String devId, int theme, String title) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "ipc_album_panel").putExtras(extras(devId, theme)).putString("title", title));
    }

    /** The album of a driving recorder's own pictures (albumName), on the album page. */
    public static void gotoDrivingRecorderAlbumActivity(Context context, String devId, String albumName, String title, int theme) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "ipc_album_panel").putExtras(extras(devId, theme))
                .putString("albumName", albumName).putString("title", title));
    }

    /** The device's firmware upgrade. */
    public static void gotoOTAPanel(Context context, String devId, int theme) {
        route(context, "update_firmware", devId, theme);
    }

    /** The camera's AP (hotspot) mode screen. */
    public static void gotoCameraApPanel(Context context, String devId, int theme) {
        route(context, "camera_ap_panel", devId, theme);
    }

    /** The cloud disk (cloud storage service and its devices). */
    public static void gotoCameraCloudDiskActivity(Context context, String devId, int theme) {
        route(context, "camera_cloud_disk", devId, theme);
    }

    /** Cloud storage playback, at startTime (seconds; -1: the newest). */
    public static void gotoCameraCloudStorageActivity(Context context, String devId, int startTime, boolean fromMessage) {
        Bundle bundle = extras(devId, CameraUIThemeUtils.getCurrentThemeId());
        bundle.putInt("extra_position", startTime);
        bundle.putBoolean("extra_from_message", fromMessage);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "camera_cloud_panel").putExtras(bundle));
    }

    public static void gotoCameraCloudStorageActivity(Context context, String devId, int startTime, boolean fromMessage, int theme) {
        Bundle bundle = extras(devId, theme);
        bundle.putInt("extra_position", startTime);
        bundle.putBoolean("extra_from_message", fromMessage);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "camera_cloud_panel").putExtras(bundle));
    }

    /** The camera's alarm messages, on the day dateStr (yyyyMMdd; empty: today). */
    public static void gotoCameraMessageCenter(Context context, String devId, String dateStr) {
        gotoCameraMessageCenter(context, devId, dateStr, CameraUIThemeUtils.getCurrentThemeId());
    }

    public static void gotoCameraMessageCenter(Context context, String devId, String dateStr, int theme) {
        Bundle bundle = extras(devId, theme);
        bundle.putString("extra_camera_daytime", dateStr);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "camera_message_panel").putExtras(bundle));
    }

    /** An alarm message's link: the camera's messages of the day of time (seconds; 0: today). */
    public static void gotoCameraMessageRouter(Context context, String devId, int time, boolean fromPanel) {
        String day = "";
        if (time > 0) {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US);
            day = format.format(new java.util.Date(time * 1000L));
        }
        gotoCameraMessageCenter(context, devId, day, CameraUIThemeUtils.getCurrentThemeId());
    }

    public static void gotoCameraMotionActivity(Context context, String devId, int theme, int requestCode) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "camera_motion_monitor").putExtras(extras(devId, theme)).setRequestCode(requestCode));
    }

    /** Playback from the camera's memory card. */
    public static void gotoCameraPlaybackActivity(Context context, String devId) {
        route(context, "camera_playback_panel", devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    public static void gotoCameraPlaybackActivity(Context context, Bundle bundle, int theme) {
        bundle.putInt(EXTRA_THEME, theme);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "camera_playback_panel").putExtras(bundle));
    }

    public static void gotoCameraPlaybackActivity(Context context, String devId, int startTime, boolean fromMessage, int theme) {
        Bundle bundle = extras(devId, theme);
        bundle.putInt("extra_position", startTime);
        bundle.putBoolean("extra_from_message", fromMessage);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "camera_playback_panel").putExtras(bundle));
    }

    public static void gotoCameraPresetPointActivity(Context context, String devId) {
        route(context, "camera_preset_point", devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    /** The base station's storage. */
    public static void gotoCameraStationStorageActivity(Context context, String devId) {
        route(context, "ipc_base_station_storage", devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    public static void gotoCameraTimeZoneSettingActivity(Context context, String devId) {
        route(context, "camera_time_zone_select", devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    public static void gotoDoorbellRemoteUnlockActivity(Context context, String devId) {
        route(context, "ipc_doorbell_remote_unlock", devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    public static void gotoFaceRecogition(Context context, String devId, int theme) {
        route(context, "camera_face_recognition", devId, theme);
    }

    public static void gotoIRNightVision(Context context, String devId) {
        route(context, "camera_ir_night_vision", devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    /** A settings screen given by its route. */
    public static void gotoActivityWithDevId(Context context, String devId, String target) {
        route(context, target, devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    /** A web page ("thingweb"), from a screen or, with no screen at hand, from the application. */
    public static void gotoH5(Context context, String url) {
        UrlRouter.execute(UrlRouter.makeBuilder(context == null ? com.calverex.smart.api.MicroContext.getApplication() : context, "thingweb").putString("Uri", url));
    }

    /** The cloud's web page of that address, in the web container. */
    public static void gotoCloudHybridActivity(String url) {
        gotoH5(url);
    }

    public static void gotoH5(String url) {
        gotoH5(null, url);
    }

    /** The camera's device information ("camera_panel_info"). */
    public static void gotoDeviceInfo(Context context, String devId) {
        route(context, "camera_panel_info", devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    /** The device's detail page ("panelMore"), where it is renamed. */
    public static void gotoDeviceRename(Context context, String devId) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "panelMore").putString("extra_panel_dev_id", devId));
    }

    /** The old settings' basic features. */
    public static void gotoBaseSetting(Context context, String devId, int theme) {
        context.startActivity(new Intent().setClassName(context, "com.calverex.smart.ipc.old.panelmore.activity.CameraFunctionActivity").putExtras(extras(devId, theme)));
    }

    /** The device's scenes and automations ("devManualAndSmart"). */
    public static void gotoSceneManual(Context context, String devId) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "devManualAndSmart").putString("devId", devId));
    }

    /** The camera's Wi-Fi switch: the network it is to join and its password. */
    public static void gotoWifiSwitch(Context context, String devId, int theme) {
        Intent intent = new Intent(context, ConnectNetworkActivity.class).putExtras(extras(devId, theme));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void gotoActivity(Context context, Bundle bundle, String target) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, target).putExtras(bundle));
    }

    /**
     * A camera's own panel by its panel type, as a push or the camera list opens it: TOSEE cameras
     * their panel, doorbells (ui type NA) the doorbell panel, the others the camera panel.
     */
    public static void gotoCameraTypeActivity(Context context, String devId, String uiType, String uiName) {
        String target;
        if ("TOSEECamera".equals(uiName)) {
            target = "toco_camera_panel";
        } else if ("NA".equals(uiType)) {
            target = "doorbell_camera_panel";
        } else {
            target = "camera_panel";
        }
        route(context, target, devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    /** The device's own panel, as the home's device list opens it, with the given extras. */
    public static void gotoRnPanel(Activity activity, String devId, Bundle bundle) {
        AbsPanelCallerService service = (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (service != null && deviceBean != null) {
            service.goPanel(activity, deviceBean, bundle);
        }
    }
}
