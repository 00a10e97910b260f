/*
 * Detects when the app starts by counting created activities against destroyed ones. The first
 * creation reports a startup-time event, and when the count falls back to zero the app start id is
 * reset. The static APP_COLD_START separates the first start in the process, which measures from
 * the time ApmClient set at launch, from later restarts, which reset that time first. The activity
 * map and its private helpers record how long each activity stays alive as page views.
 */
package com.calverex.smart.apm.sdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import com.calverex.smart.apm.sdk.ApmClient;
import com.calverex.smart.apm.sdk.bean.EventType;
import com.calverex.smart.statsdk.AnalysisManager;
import com.calverex.smart.statsdk.utils.StartSessionTool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("unused")
public class StatActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "StatActivityLifecycleCa";

    /**
     * Keys are hash codes, so two live activities with equal hash codes share one entry and the
     * later one overwrites the start time.
     */
    private static HashMap<Integer, Pair<Long, String>> sAliveActivityMap = new HashMap<>();

    /**
     * An instance counter, so each callbacks object registered keeps its own count.
     */
    private final AtomicInteger creationCount = new AtomicInteger();

    /**
     * Null means no activity has been created in this process yet. After the first creation it
     * stays true for the life of the process.
     */
    private static Boolean APP_COLD_START = null;

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // When the last activity is destroyed the start id is reset, so the next creation counts
        // as a new start.
        if (creationCount.decrementAndGet() == 0) {
            StartSessionTool.getInstance().resetAppStartId();
        }

    }

    private static void addAliveActivity(Object activity) {
        if (activity != null) {
            final int key = activity.hashCode();
            sAliveActivityMap.put(key, new Pair<Long, String>(System.currentTimeMillis(), activity.getClass().getSimpleName()));
        }
    }

    private static void removeAliveActivity(Object activity) {
        if (activity != null) {
            final Pair<Long, String> pair = sAliveActivityMap.remove(activity.hashCode());
            if (pair != null) {
                final Long timeStart = pair.first;
                // Integer division truncates to whole seconds. For example, 2,500 ms gives 2 and
                // 900 ms gives 0.
                final long duration = (System.currentTimeMillis() - timeStart) / 1000;
                Map<String, Object> properties = new HashMap();
                properties.put("duration", String.valueOf(duration));
                AnalysisManager.reportEvent(pair.second, EventType.TYPE_PV_NOTE, properties);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // first activity of a (re)start: the cold start keeps the time set at launch
        if (creationCount.getAndIncrement() == 0) {
            // On a restart the launch time is set to now just before the report, so the value
            // reported is only the few milliseconds between these two lines.
            if (APP_COLD_START == null) {
                APP_COLD_START = true;
            } else {
                ApmClient.setStartupTime();
            }

            reportSplashStart();
        }

    }


    private void reportSplashStart() {
        long startup = System.currentTimeMillis() - ApmClient.startTimeMills;
        // A negative value, as when the wall clock has moved back since the launch time, is
        // dropped without a report.
        if (startup >= 0) {
            // Capacity 2 is enough for the single entry added below.
            Map<String, Object> event = new HashMap(2);
            event.put("startupTime", startup);
            AnalysisManager.reportEvent("0b2cca8f89350ce0e83ae38c9a8eda54", EventType.TYPE_EVENT_NOTE, event);
        }
    }
}
