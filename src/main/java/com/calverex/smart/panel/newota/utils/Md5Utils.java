package com.calverex.smart.panel.newota.utils;

import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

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
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
