package com.calverex.smart.camera.utils;

import android.app.Activity;

import com.calverex.smart.utils.ActivityStackUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera screens that are open: each attaches itself when created and detaches when
 * destroyed, so that all of them can be finished at once (the camera is gone, the user left).
 */
public final class ActivityUtils {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();
    private static boolean inDoorbellActivity;
    private static String currentDoorbellMessageId;
    private static String inScreenCameraDeviceId;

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

    /**
     * Whether the app is in front: one of its activities is started (the pushes then ring in the
     * app instead of showing a notification).
     */
    public static boolean isAttachActivity() {
        return ActivityStackUtil.getForeActivity() != null;
    }

    public static synchronized void finishCamera() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        ACTIVITIES.clear();
    }

    /** Whether a doorbell call screen is open (or about to open). */
    public static synchronized boolean isInDoorbellActivity() {
        return inDoorbellActivity;
    }

    public static synchronized void setInDoorbellActivity(boolean inDoorbell) {
        inDoorbellActivity = inDoorbell;
    }

    /** The message id of the doorbell call being shown; null when none. */
    public static synchronized String getCurrentDoorbellMessageId() {
        return currentDoorbellMessageId;
    }

    public static synchronized void setCurrentDoorbellMessageId(String messageId) {
        currentDoorbellMessageId = messageId;
    }

    /** The camera shown in the screen-camera preview; null when none. */
    public static synchronized String getInScreenCameraDeviceId() {
        return inScreenCameraDeviceId;
    }

    public static synchronized void setInScreenCameraDeviceId(String devId) {
        inScreenCameraDeviceId = devId;
    }
}
