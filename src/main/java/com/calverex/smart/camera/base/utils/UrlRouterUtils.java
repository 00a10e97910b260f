package com.calverex.smart.camera.base.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;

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

    /** The device's firmware upgrade. */
    public static void gotoOTAPanel(Context context, String devId, int theme) {
        route(context, "update_firmware", devId, theme);
    }
}
