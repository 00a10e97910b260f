package com.calverex.smart.camera.panelimpl.util;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Delayed actions of a screen on the main thread, each under an id: posting an id again replaces
 * its waiting action.
 */
public class HandlerUtil {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Runnable> actions = new HashMap<>();

    public void postAction(int id, Runnable action, long delayMillis) {
        cancelAction(id);
        Runnable run = () -> {
            actions.remove(id);
            action.run();
        };
        actions.put(id, run);
        handler.postDelayed(run, delayMillis);
    }

    public void cancelAction(int id) {
        Runnable run = actions.remove(id);
        if (run != null) {
            handler.removeCallbacks(run);
        }
    }

    public void onDestroy() {
        actions.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
