package com.calverex.smart.panel.newota.utils;

import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.utils.MD5Utils;

import java.io.File;
import java.io.IOException;

/**
 * The firmware packages that AP-direct devices get through the phone: where they are kept, and
 * whether a kept package is whole (its MD5 is the one the cloud gave).
 */
public class Md5Utils {

    private Md5Utils() {
    }

    public static String getOtaPackageDir() {
        File dir = new File(MicroContext.getApplication().getFilesDir(), "ota_package");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * True when the file exists and its MD5 (hex, either case) is the given one.
     */
    public static boolean verifyPackageFile(String path, String md5) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(md5)) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        return md5.equalsIgnoreCase(fileMd5(file));
    }

    private static String fileMd5(File file) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MD5Utils.computeMD5Hash(file)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException e) {
            return null;
        }
    }
}
