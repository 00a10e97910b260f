package com.calverex.smart.camera.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the camera screens keep a camera's snapshots and recordings on the phone (the album reads
 * the same folders).
 */
public final class IPCCameraUtils {

    /** Where downloaded message media are saved, and where media are cached for sharing. */
    public static final String DOWNLOAD_PATH = cameraDir("Download", "");
    public static final String CACHE_PATH = cameraDir("Cache", "");

    private IPCCameraUtils() {
    }

    private static String cameraDir(String devId, String sub) {
        Context context = AppUtils.getContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "Camera" + File.separator + devId + File.separator + sub);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String recordSnapshotPath(String devId) {
        return cameraDir(devId, "Thumbnail");
    }

    public static String recordPath(String devId) {
        return cameraDir(devId, "Video");
    }

    /** Where a download of the camera's recordings goes: its video folder (Android 10 and later too). */
    public static String recordPathSupportQ(String devId) {
        return recordPath(devId);
    }
}
