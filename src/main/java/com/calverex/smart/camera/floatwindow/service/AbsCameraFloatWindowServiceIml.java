/*
 * Exposes the FloatWindowManager singleton through the AbsCameraFloatWindowService API. The
 * @ThingService annotation binds it to that service's class name. Opening and closing run on the
 * main thread, and results reach the optional Callback asynchronously, except that invalid open
 * arguments are rejected on the calling thread.
 */
package com.calverex.smart.camera.floatwindow.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.smart.camera.floatwindow.utils.FloatWindowManager;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.pip.IFloatWindow;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService")
public class AbsCameraFloatWindowServiceIml extends AbsCameraFloatWindowService {

    @Override
    public void closeFloatWindow() {
        closeFloatWindow(null);
    }

    @Override
    public void openFloatWindow(Activity activity, String devId, Callback callback) {
        // Delegates with a fixed default preview ratio.
        openFloatWindow(activity, devId, 1.7777778f, callback);
    }

    @Override
    public void closeFloatWindow(Callback callback) {
        // Posting to the main looper runs the close on the UI thread whatever thread calls it. The
        // callback then always receives true.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                FloatWindowManager.INSTANCE.closeFloatWindow();
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        });
    }

    @Override
    public void openFloatWindow(Activity activity, String devId, float previewRatio, Callback callback) {
        // A null activity or an empty device id fails on the calling thread, before anything is
        // posted.
        if (activity == null || TextUtils.isEmpty(devId)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }

        activity.runOnUiThread(() -> {
            // The window is opened whether or not a callback is given; the callback, if any,
            // receives the result.
            boolean opened = FloatWindowManager.INSTANCE.openFloatWindow(activity, devId, previewRatio);
            if (callback != null) {
                callback.onResult(opened);
            }
        });
    }

    @Override
    public boolean isPlayInFloatWindow(String devId) {
        return FloatWindowManager.INSTANCE.isPlayInFloatWindow(devId);
    }

    @Override
    public void registerCloseWindowListener(String devId, IFloatWindow listener) {
        FloatWindowManager.INSTANCE.registerCloseWindowListener(devId, listener);
    }

    /** The window is drawn over other apps, which Android allows once the user grants it. */
    @Override
    public boolean isSupportFloatWindow() {
        return true;
    }
}
