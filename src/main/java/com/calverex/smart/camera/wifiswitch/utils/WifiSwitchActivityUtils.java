package com.calverex.smart.camera.wifiswitch.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * wifi切换activity的管理类
 */
public final class WifiSwitchActivityUtils {

    /**
     * Weak entries let a registered activity be collected while it is still listed.
     */
    private static ArrayList<WeakReference<Activity>> activityStack = new ArrayList<WeakReference<Activity>>();

    private WifiSwitchActivityUtils() {
    }

    /**
     * 注册activity
     */
    public static void attachActivity(Activity activity){
        WeakReference<Activity> activityWeakReference= new WeakReference<Activity>(activity);
        for (WeakReference<Activity> ref : activityStack) {
            if (ref != null && ref.get() == activity) {
                return;
            }
        }
        activityStack.add(activityWeakReference);
    }

    /**
     * 取消注册activity
     */
    public static void detachActivity(Activity activity){
        // isAttachActivity is true when the list is empty, so there is nothing to remove.
        if (isAttachActivity()){
            return;
        }
        // Matches are collected first and removed afterwards. This removes every entry for the
        // activity, repeats included, without changing the list inside the loop.
        ArrayList<WeakReference<Activity>> list = new ArrayList<>();
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            WeakReference<Activity> activityWeakReference = activityStack.get(i);
            if(activityWeakReference == null){
                continue;
            }
            if (activityWeakReference.get() == activity) {
                list.add(activityWeakReference);
            }
        }
        activityStack.removeAll(list);
        list.clear();
    }

    public static void finishActivity() {
        if(activityStack.size() == 0){
            return;
        }
        try {
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                // If finishing shrank the list so that this index is past its end, stop before
                // get(i) would throw. The list is then left uncleared.
                if(activityStack.size() == i){
                    return;
                }
                WeakReference<Activity> activityWeakReference = activityStack.get(i);
                if (activityWeakReference != null && activityWeakReference.get() != null && !activityWeakReference.get().isFinishing()) {
                    activityWeakReference.get().finish();
                }
            }
            activityStack.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True when no activity is registered.
     */
    public static boolean isAttachActivity(){
        return activityStack.isEmpty();
    }
}
