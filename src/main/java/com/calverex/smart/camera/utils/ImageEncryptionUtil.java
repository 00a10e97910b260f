package com.calverex.smart.camera.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The camera's encrypted snapshots on the phone: AES-128/CBC with the device's local key (its
 * first 16 bytes), the file starting with the 16-byte IV.
 */
public final class ImageEncryptionUtil {

    private ImageEncryptionUtil() {
    }

    /** The key of the device's snapshots: its local key, or null for an unknown device. */
    public static String getK(String devId) {
        DeviceBean bean = devId == null ? null : ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        return bean == null ? null : bean.getLocalKey();
    }

    /** The decrypted image at path, or null when there is none or it can't be decrypted. */
    public static Bitmap decryptImage(String path, String key) {
        if (path == null || key == null || !new File(path).isFile()) {
            return null;
        }
        try {
            byte[] data = Files.readAllBytes(new File(path).toPath());
            if (data.length <= 16) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"),
                    new IvParameterSpec(data, 0, 16));
            byte[] image = cipher.doFinal(data, 16, data.length - 16);
            return BitmapFactory.decodeByteArray(image, 0, image.length);
        } catch (Exception e) {
            return null;
        }
    }
}
