/*
 * Classifies the current process by comparing its name with the package name or with a worker
 * suffix.
 */
package com.calverex.loguploader.util;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * process utils
 */
@Keep
public class ProcessUtils {

    private static final String TAG = "LogUpload";

    /**
     * judge if its main process with multi process
     */
    public static boolean isMainProcess(@NonNull Application application) {
        String processName = AppUtils.getProcessName(application);
        // An unknown or empty process name is also treated as the main process.
        return TextUtils.equals(processName, application.getPackageName()) || TextUtils.isEmpty(processName);
    }

    public static boolean isWorkProcess(@NonNull Application application) {
        String processName = AppUtils.getProcessName(application);
        // A worker process is one whose name ends with "DotDogWorker". A null name returns false.
        return processName != null && processName.endsWith("DotDogWorker");
    }
}
