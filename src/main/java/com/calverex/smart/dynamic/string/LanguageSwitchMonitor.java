/*
 * Watches for system language changes and restarts the app when one happens. A ComponentCallbacks
 * keeps the last seen primary locale and compares it with the new one on each configuration
 * change. Activity lifecycle callbacks keep weak references to created activities in a static
 * list. On a qualifying change every tracked activity is finished and the process is killed, and
 * in debug mode changes matching the app's own debug locale are ignored.
 */
package com.calverex.smart.dynamic.string;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService;
import com.calverex.smart.dynamic.string.debug.DebugTool;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

public class LanguageSwitchMonitor {

    /**
     * Weak references keep the list from holding activities alive; attachActivity adds entries on
     * create and detachActivity removes them on destroy.
     */
    private static LinkedList<WeakReference<Activity>> activityStack = new LinkedList<>();

    /** 应用内部语言设置改变（debug模式才有这个效果）*/
    private static boolean appInnerLanguageChanged(Context context, Locale currentLan) {
        // Outside debug mode every change is treated as coming from the system.
        if (! DebugTool.getInstance().isDebugMode()) {
            return false;
        }
        AbsLanguageDebugStatusService service = (AbsLanguageDebugStatusService) MicroContext.getServiceManager().findServiceByInterface(AbsLanguageDebugStatusService.class.getName());
        if (service != null) {
            Locale appLocale = service.getAppLocale(context);
            // Counts as an in-app change when the debug service's language equals either the
            // previous language or the current default language; e.g. a debug locale of fr with a
            // previous locale of fr returns true.
            if ((appLocale.getLanguage().equals(currentLan.getLanguage())) || (appLocale.getLanguage().equals(Locale.getDefault().getLanguage()))) {
                return true;
            }
        }
        return false;
    }

    /** 本入口只管语言切换事件是不是由于外部语言切换引起的 */
    public static void registerConfigurationChangedListener() {
        Application app = MicroContext.getApplication();
        if (app != null) {
            app.registerComponentCallbacks(new ComponentCallbacks() {
                // Seeded from the configuration at registration, so the first change is compared
                // with the startup locale.
                private Locale lastLocale = getLocale(app.getResources().getConfiguration());

                @Override
                public void onConfigurationChanged(@NonNull Configuration newConfig) {
                    // The previous locale is kept before lastLocale is overwritten, because the
                    // checks below compare old with new.
                    Locale currentLan = lastLocale;
                    Locale locale = getLocale(newConfig);
                    if (locale != null) {
                        lastLocale = locale;
                        if (! appInnerLanguageChanged(app, currentLan)) {
                            // Restarts when the default language differs from the new one, or when
                            // the language or the country changed; e.g. going from en_US to en_GB
                            // restarts because the country differs.
                            if (!TextUtils.equals(Locale.getDefault().getLanguage(), locale.getLanguage()) ||
                                    ! TextUtils.equals(currentLan.getLanguage(), locale.getLanguage()) ||
                                    ! TextUtils.equals(currentLan.getCountry(), locale.getCountry())) {
                                restartApp();
                            }
                        }
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
        if (app == null) {
            return;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                attachActivity(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                detachActivity(activity);
            }
        });
    }

    /**
     * Primary locale from the configuration's locale list; it can be null for an empty list, hence
     * the null check in onConfigurationChanged.
     */
    private static Locale getLocale(Configuration configuration) {
        return configuration.getLocales().get(0);
    }

    /** 加入Activity的回调 */
    private static void attachActivity(Activity activity) {
        WeakReference<Activity> w = new WeakReference<>(activity);
        if (activityStack.indexOf(w) == -1)
            activityStack.add(w);
    }

    /** 移除Activity的回调 */
    private static void detachActivity(Activity activity) {
        // Matches by identity on the referent; entries whose referent has already been cleared
        // stay in the list.
        WeakReference<Activity> w;
        Iterator<WeakReference<Activity>> it = activityStack.iterator();
        while (it.hasNext()) {
            w = it.next();
            if (w != null && w.get() != null) {
                Activity a = w.get();
                if (a == activity)
                    it.remove();
            }
        }
    }

    private static void finishAllActivity() {
        WeakReference<Activity> w;
        Iterator<WeakReference<Activity>> it = activityStack.iterator();
        while (it.hasNext()) {
            w = it.next();
            // Skips activities that are already finishing or destroyed; finishAffinity also closes
            // the activities below it in the same task that share its affinity.
            if (w != null && w.get() != null && ! w.get().isFinishing() && ! w.get().isDestroyed()) {
                w.get().setResult(Activity.RESULT_CANCELED);
                w.get().finishAffinity();
            }
        }
    }

    /**
     * Activities are finished first, then the process is killed; System.exit follows as a second
     * exit path.
     */
    private static void restartApp() {

        finishAllActivity();

        // 彻底杀进程的方式执行重启
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
