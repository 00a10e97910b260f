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

    public static String md5(String text) {
        return HexUtil.bytesToHexString(digest(text.getBytes(StandardCharsets.UTF_8)));
    }
}
