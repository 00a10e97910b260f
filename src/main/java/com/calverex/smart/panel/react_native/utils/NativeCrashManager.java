package com.calverex.smart.panel.react_native.utils;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.reactnative.util.RNLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Keeps what a crash report of the open panel needs: the device info the panel was launched
 * with, and crash files written under the app's files folder.
 */
public final class NativeCrashManager {

    private static final String TAG = "NativeCrashManager";
    private static final NativeCrashManager INSTANCE = new NativeCrashManager();

    private Bundle mDevInfo;

    public static NativeCrashManager getInstance() {
        return INSTANCE;
    }

    private NativeCrashManager() {
    }

    public void reportDevInfo(Activity activity, Bundle devInfo) {
        mDevInfo = devInfo;
        RNLog.i(TAG, "devInfo " + devInfo);
    }

    public void writeCrashFile(Activity activity, String error) {
        if (activity == null) {
            return;
        }
        File dir = new File(activity.getFilesDir(), "rn_crash");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".txt");
        try (FileWriter writer = new FileWriter(file)) {
            if (mDevInfo != null) {
                writer.write(String.valueOf(mDevInfo));
                writer.write("\n");
            }
            writer.write(error == null ? "" : error);
        } catch (IOException e) {
            RNLog.e(TAG, "write crash file failed: " + e.getMessage());
        }
    }
}
