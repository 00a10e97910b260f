/*
 * Wakes the screen briefly for a push. When asked to brighten and the screen is off, it takes a
 * bright wake lock that also turns the display on. The lock has a timeout, so it releases itself.
 */
package com.calverex.smart.pushcenter.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

import com.calverex.smart.android.common.utils.L;

public class ScreenUtil {
    public static final String TAG = "PUSH-ScreenUtil";

    @SuppressLint("WakelockTimeout")
    public static void wakeAndUnlock(Context context, boolean bright) {
        // When bright is false this only logs and leaves the screen alone.
        if (bright) {
            //获取电源管理器对象
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // An already-lit screen needs no wake lock, so the method returns early.
            if (pm.isScreenOn()) {
                L.d(TAG, "screen is on");
                return;
            }

            PowerManager.WakeLock wl = pm.newWakeLock( PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Thing:bright");
            //点亮屏幕
            //6秒后自动释放
            wl.acquire(6000);
            L.d(TAG, "screen on");
        } else {
            L.d(TAG, "screen off");
        }
    }
}
