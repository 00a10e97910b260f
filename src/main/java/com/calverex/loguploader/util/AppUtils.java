/*
 * Reads the current process name and the app's version details for the log uploader.
 * getProcessName tries three sources in turn: the platform process name, then ActivityManager's
 * list of running processes matched by pid, and last the process's /proc cmdline. It moves to the
 * next source whenever the previous one gives an empty result. The version helpers read
 * PackageInfo and fall back to 0 or "0" when the lookup fails.
 */
package com.calverex.loguploader.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.List;

/**
 * utils
 */
@Keep
public class AppUtils {

    private static final String TAG = "LogUpload";

    public static String getProcessName(Application application) {
        String processName = getProcessNameFromActivityThread();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        int pid = android.os.Process.myPid();

        // Reached only when the platform lookup returns null or an empty string.
        processName = readProcNameFromService(application, pid);
        L.d(TAG, "readProcNameFromService: " + processName);
        if (TextUtils.isEmpty(processName)) {
            processName = readProcNameFromCmd(pid);
            L.d(TAG, "readProcNameFromCmd: " + processName);
        }
        // Can be null when the cmdline read also fails.
        return processName;

    }

    private static String getProcessNameFromActivityThread() {
        // From API 28, Application.getProcessName is public. On older versions, the hidden
        // ActivityThread method is called by reflection, and any failure gives an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method getProcessName = activityThread.getDeclaredMethod("currentProcessName");
            return (String) getProcessName.invoke(null);
        } catch (Throwable e) {
            //ignore
        }
        return "";
    }

    /**
     * get version code
     */
    public static int getVersionCode(@NonNull Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 is returned when the package lookup throws.
        return 0;
    }

    /**
     * get version name
     */
    public static String getVersionName(@NonNull Context context) {
        String versionName = "0";
        try {
            versionName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
            // An empty or null versionName is also turned into "0", so callers never get an empty
            // value.
            if (TextUtils.isEmpty(versionName)) {
                versionName = "0";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private static String readProcNameFromCmd(int pid) {
        String procName = null;
        // get the cmdline of the process
        BufferedReader fileReader = null;
        try {
            File procFile = new File("/proc/" + pid + "/cmdline");
            fileReader = new BufferedReader(new FileReader(procFile));
            // cmdline separates its arguments with NUL bytes and has no newline, so readLine reads
            // the whole file, and trim removes the trailing NULs because they fall at or below a
            // space. An empty file makes readLine return null. The resulting exception is caught,
            // and the method returns null.
            procName = fileReader.readLine().trim();
        } catch (Throwable throwable) {

        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return procName;
    }

    private static String readProcNameFromService(@NonNull Context context, int pid) {
        String prc = "";
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // get array in memory of all process
            if (am == null) {
                return prc;
            }
            List<ActivityManager.RunningAppProcessInfo> runList = am
                    .getRunningAppProcesses();

            // Keeps the name of the first entry whose pid matches. A null list or any other
            // exception leaves the result as an empty string.
            for (ActivityManager.RunningAppProcessInfo runinfo : runList) {
                if (runinfo.pid == pid) {
                    prc = runinfo.processName;
                    break;
                }
            }
        } catch (Exception e) {
            //ignore
        }
        return prc;
    }
}
