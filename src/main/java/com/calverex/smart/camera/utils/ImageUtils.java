package com.calverex.smart.camera.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Images the camera screens read from the phone.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** The image at path, or null when there is none or it can't be decoded. */
    public static Bitmap getImage(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
