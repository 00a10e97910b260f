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

    /** The folder of the picture a panel takes silently of its first frame (the camera's cover). */
    public static String silenceSnapshotPath(String devId) {
        return cameraDir(devId, "Silence");
    }

    public static String recordPath(String devId) {
        return cameraDir(devId, "Video");
    }

    /** Where a download of the camera's recordings goes: its video folder (Android 10 and later too). */
    public static String recordPathSupportQ(String devId) {
        return recordPath(devId);
    }

    /** A size in bytes as gigabytes ("1.50GB"); text that is no number is given back as it is. */
    public static String translateSpaceGB(String bytes) {
        try {
            return String.format(java.util.Locale.US, "%.2fGB", Double.parseDouble(bytes) / (1024d * 1024 * 1024));
        } catch (NumberFormatException | NullPointerException e) {
            return bytes;
        }
    }
}
