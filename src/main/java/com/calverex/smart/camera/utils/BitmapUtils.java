package com.calverex.smart.camera.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves camera pictures to the phone's storage.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** Writes the bitmap as a JPEG file named fileName into dirPath; false when it can't be written. */
    public static boolean savePhotoToSDCard(Bitmap bitmap, String dirPath, String fileName) {
        if (bitmap == null || dirPath == null || fileName == null) {
            return false;
        }
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            L.e("BitmapUtils", "savePhotoToSDCard: " + e);
            return false;
        }
    }
}
