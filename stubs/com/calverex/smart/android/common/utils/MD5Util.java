// Stand-in for the IoT cloud SDK's MD5Util.
package com.calverex.smart.android.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Util {
    private MD5Util() {
    }

    private static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5AsBase64(String text) {
        return Base64.encodeToString(digest(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String md5AsBase64(byte[] data) {
        return Base64.encodeToString(digest(data), Base64.NO_WRAP);
    }

    public static String md5AsBase64(java.io.File file) {
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) md.update(buf, 0, n);
            return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
        } catch (java.io.IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String md5(String text) {
        return HexUtil.bytesToHexString(digest(text.getBytes(StandardCharsets.UTF_8)));
    }
}
