package com.calverex.smart.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities (oldest first) and the one in the foreground, kept by
 * BizBundleInitializer's activity lifecycle observer.
 */
public class ActivityStackUtil {

    private static final List<Activity> sActivities = new ArrayList<>();

    private static Activity sForeActivity;

    private ActivityStackUtil() {
    }

    public static synchronized void attachActivity(Activity activity) {
        if (!sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    public static synchronized void detachActivity(Activity activity) {
        sActivities.remove(activity);
        if (sForeActivity == activity) {
            sForeActivity = null;
        }
    }

    public static synchronized void attachForeActivity(Activity activity) {
        sForeActivity = activity;
    }

    public static synchronized void detachForeActivity(Activity activity) {
        if (sForeActivity == activity) {
            sForeActivity = null;
        }
    }

    /**
     * The started activity, or null when the app is in the background.
     */
    public static synchronized Activity getForeActivity() {
        return sForeActivity;
    }

    /**
     * The newest open activity of that class name, or null.
     */
    public static synchronized Activity findActivityByName(String className) {
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            Activity activity = sActivities.get(i);
            if (activity.getClass().getName().equals(className)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every open activity except the foreground one (or the newest, when none is in
     * the foreground).
     */
    public static synchronized void finishOtherActivity() {
        Activity keep = sForeActivity;
        if (keep == null && !sActivities.isEmpty()) {
            keep = sActivities.get(sActivities.size() - 1);
        }
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (activity != keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open activity.
     */
    public static synchronized void exitApplication() {
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        sActivities.clear();
        sForeActivity = null;
    }
}
