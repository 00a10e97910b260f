/*
 * Starts app monitoring. It records the launch time, registers the activity lifecycle callbacks
 * once, starts the app state monitor, and then hands the rest to an I/O thread. On that thread it
 * reports an install event on the first run or after a version change, and it saves the launch
 * time to global storage. The static startTimeMills is shared with the activity callbacks, which
 * read it to work out startup time and reset it on a later restart.
 */
package com.calverex.smart.apm.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.apm.sdk.bean.EventType;
import com.calverex.smart.apm.sdk.lifecycle.StatActivityLifecycle;
import com.calverex.smart.apm.sdk.utils.PreferencesUtil;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.encrypteddb.set.KeyAssignmentsSetSync;
import com.calverex.smart.statsdk.AnalysisManager;
import com.calverex.smart.statsdk.utils.AppStateUtil;
import com.calverex.smart.statsdk.utils.DeviceUtils;

public class ApmClient {

    public static final String startupTime = "startupTime";
    /**
     * Holds wall-clock milliseconds. setStartupTime writes it, and the activity callbacks both
     * read it and overwrite it.
     */
    public static long startTimeMills;

    public static void setStartupTime() {
        startTimeMills = System.currentTimeMillis();
    }

    public static void startMonitor(Application application) {
        // The time is set before the callbacks are registered, so the first activity created
        // measures its startup from this moment.
        setStartupTime();
        StatActivityLifecycle.register(application);
        AppStateUtil.getInstance().startMonitor(application);
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                String versionName = DeviceUtils.getLocalVersionName(ThingSmartNetWork.getAppContext());
                // When no version was saved, the default "" does not match a real version name, so
                // the event is reported.
                String oldVersionName = KeyAssignmentsSetSync.getStringGlobal(PreferencesUtil.STAT_VERSION_NAME, "");
                // report once per install and once per version change
                if (!KeyAssignmentsSetSync.getBooleanGlobal(PreferencesUtil.STAT_INSTALL, false)
                        || !TextUtils.equals(versionName, oldVersionName)) {
                    // The event is sent before the two flags are saved. If the process stops
                    // between these steps, the event is sent again on the next launch.
                    AnalysisManager.reportEvent("40mTBLAujFV0yh61pShvg", EventType.TYPE_EVENT_NOTE, null);
                    KeyAssignmentsSetSync.putGlobal(PreferencesUtil.STAT_INSTALL, true);
                    KeyAssignmentsSetSync.putGlobal(PreferencesUtil.STAT_VERSION_NAME, versionName);
                }

                // This runs after every start, whether or not the event was reported, and stores
                // whatever value startTimeMills holds when the task runs.
                KeyAssignmentsSetSync.putGlobal(startupTime, startTimeMills);
            }
        });
    }
}
