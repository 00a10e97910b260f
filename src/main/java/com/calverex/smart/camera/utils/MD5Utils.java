/*
 * Computes MD5 digests of streams, files, byte arrays and strings. The stream overload reads in 16
 * KB chunks and closes the stream it is given. The file overload opens the file and passes it to
 * the stream overload. The string overloads encode with the platform default charset before
 * hashing. The md5AsBase64 family turns a digest into text through HexUtil.bytesToHexString, while
 * str2md5 uses this class's own hex encoder and does not throw when MD5 is unavailable.
 */
package com.calverex.smart.camera.utils;

import android.annotation.SuppressLint;

import com.calverex.smart.android.common.utils.HexUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressLint({"ThingEncryptAlgorithmUseage"})
public final class MD5Utils {
    private static final int SIXTEEN_K = 16384;

    // The loop ends only when read returns -1 at end of stream, and the stream is closed on that
    // path. On any failure the catch below closes it and rethrows the same throwable. An
    // unavailable MD5 algorithm becomes an IllegalStateException.
    public static byte[] computeMD5Hash(InputStream stream) throws IOException {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(stream);
        try {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[16384];
                while (true) {
                    int read = bufferedInputStream.read(buffer, 0, 16384);
                    if (read == -1) {
                        byte[] digest = messageDigest.digest();
                        try {
                            bufferedInputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return digest;
                    }
                    messageDigest.update(buffer, 0, read);
                }
            } catch (Throwable t) {
                try {
                    bufferedInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                throw t;
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] computeMD5Hash(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] computeMD5Hash(File file) throws IOException {
        // A missing or unreadable file fails here with FileNotFoundException, before any hashing
        // starts.
        return computeMD5Hash(new FileInputStream(file));
    }

    // Masks each byte with 255 so negative bytes map to 128..255, then pads one-digit values with
    // '0': byte 10 gives "a", padded to "0a", and byte -1 gives "ff". A 16-byte digest yields 32
    // lowercase characters.
    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hexString = Integer.toHexString(bytes[i] & 255);
            if (hexString.length() == 1) {
                sb.append('0');
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    public static String md5AsBase64(InputStream stream) throws IOException {
        return HexUtil.bytesToHexString(computeMD5Hash(stream));
    }

    public static String md5AsBase64(byte[] bytes) {
        return HexUtil.bytesToHexString(computeMD5Hash(bytes));
    }

    public static String md5AsBase64(File file) throws IOException {
        return HexUtil.bytesToHexString(computeMD5Hash(file));
    }

    public static String md5AsBase64(String str) {
        return md5AsBase64(str.getBytes());
    }

    public static String md5AsBase64For16(String str) {
        // Keeps characters 8 to 23 of the text from md5AsBase64, sixteen in all. That text must be
        // at least 24 characters long, or substring throws.
        return md5AsBase64(str).substring(8, 24);
    }

    private MD5Utils() {
    }

    public static String str2md5(String str) {
        MessageDigest mDigest = null;
        try {
            mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(str.getBytes());
            return MD5Utils.bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Falls back to the decimal String hashCode, which is not a digest and differs in
            // length and format from the hex result.
            return String.valueOf(str.hashCode());
        }

    }
}
