package com.calverex.smart.camera.floatwindow.permission.rom;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/** The overlay permission on Meizu's Flyme. */
public final class MeizuUtils {

    private MeizuUtils() {
    }

    public static boolean checkFloatWindowPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Opens Flyme's app-permission page of this app; throws when there is no such page. */
    public static void applyPermission(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.putExtra("packageName", context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
