package com.calverex.smart.api.start;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the running Application, tells whether this is the main process, and tells registered
 * cross-activity callbacks about activities: each creation and destruction, and the app's moves
 * to the foreground (first activity started) and to the background (last activity stopped).
 */
public class LauncherApplicationAgent {

    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    private Application application;

    private String processName;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final List<CrossActivityLifecycleCallback> crossCallbacks = new ArrayList<>();

    private int startedCount;

    private Application observedApplication;

    private LauncherApplicationAgent() {
    }

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    public void onCreate(Application application) {
        this.application = application;
        if (observedApplication != application) {
            observedApplication = application;
            startedCount = 0;
            application.registerActivityLifecycleCallbacks(new CrossObserver());
        }
    }

    public Application getApplication() {
        return application;
    }

    public String getAppName() {
        if (application == null) {
            return null;
        }
        ApplicationInfo info = application.getApplicationInfo();
        return String.valueOf(application.getPackageManager().getApplicationLabel(info));
    }

    public boolean isMainProcess() {
        if (application == null) {
            return true;
        }
        return application.getPackageName().equals(getProcessName());
    }

    private String getProcessName() {
        if (processName != null) {
            return processName;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
            if (infos != null) {
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == Process.myPid()) {
                        processName = info.processName;
                    }
                }
            }
        }
        if (processName == null) {
            processName = application.getPackageName();
        }
        return processName;
    }

    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void registerCrossActivityLifecycleCallback(CrossActivityLifecycleCallback callback) {
        synchronized (crossCallbacks) {
            if (callback != null && !crossCallbacks.contains(callback)) {
                crossCallbacks.add(callback);
            }
        }
    }

    public void unregisterCrossActivityLifecycleCallback(CrossActivityLifecycleCallback callback) {
        synchronized (crossCallbacks) {
            crossCallbacks.remove(callback);
        }
    }

    private CrossActivityLifecycleCallback[] callbacks() {
        synchronized (crossCallbacks) {
            return crossCallbacks.toArray(new CrossActivityLifecycleCallback[0]);
        }
    }

    private class CrossObserver extends AbstractActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (CrossActivityLifecycleCallback callback : callbacks()) {
                callback.onCreated(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            if (startedCount == 1) {
                for (CrossActivityLifecycleCallback callback : callbacks()) {
                    callback.onStarted(activity);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedCount > 0) {
                startedCount--;
            }
            if (startedCount == 0) {
                for (CrossActivityLifecycleCallback callback : callbacks()) {
                    callback.onStopped(activity);
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for (CrossActivityLifecycleCallback callback : callbacks()) {
                callback.onDestroyed(activity);
            }
        }
    }

    public interface CrossActivityLifecycleCallback {
        void onCreated(Activity activity);

        void onStarted(Activity activity);

        void onStopped(Activity activity);

        void onDestroyed(Activity activity);
    }

    /**
     * Application.ActivityLifecycleCallbacks with every method empty, to override only some.
     */
    public abstract static class AbstractActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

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
        }
    }
}
