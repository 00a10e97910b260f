package com.calverex.smart.camera.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera screens that are open: each attaches itself when created and detaches when
 * destroyed, so that all of them can be finished at once (the camera is gone, the user left).
 */
public final class ActivityUtils {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private ActivityUtils() {
    }

    public static synchronized void attachActivity(Activity activity) {
        if (activity != null && !ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    public static synchronized void detachActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /** The camera screen opened last that is still open; null when none is. */
    public static synchronized Activity getTopActivity() {
        return ACTIVITIES.isEmpty() ? null : ACTIVITIES.get(ACTIVITIES.size() - 1);
    }

    public static synchronized void finishCamera() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        ACTIVITIES.clear();
    }
}
