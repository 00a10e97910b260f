/*
 * Overwrites a JPEG image file in place with a rotated or resized copy of its own pixels. Each
 * method decodes the whole file into a Bitmap and builds a transformed Bitmap from it. It then
 * writes the result back to the same path as JPEG at quality 100, and in a finally block it
 * recycles both bitmaps and closes the stream.
 */
package com.calverex.smart.camera.biz.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 *  A class to handle media file
 */

public final class MediaFileUtils {
    private MediaFileUtils() {}

    /**
     * Maps code 1, 2 or 3 to 90, 180 or 270 degrees; any other code means no rotation and returns
     * 0 without touching the file. Otherwise returns 0 only when compression succeeds and -1 when
     * decoding, writing or compressing fails. Example: code 1 turns a 640x480 image into 480x640.
     */
    public static int rotateImageFile(String path, int degree) {
        int angle = 0;
        if (degree == 1) {
            angle = 90;
        } else if (degree == 2) {
            angle = 180;
        } else if (degree == 3) {
            angle = 270;
        }

        if (angle == 0) {
            return 0;
        }

        int result = -1;
        Bitmap img = BitmapFactory.decodeFile(path);
        if (img == null || TextUtils.isEmpty(path)) {
            return result;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotateBitmap = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);

        // Opening a FileOutputStream empties the existing file before compression starts, so an
        // error after this point can leave the file empty or partly written.
        File file = new File(path);
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);

            boolean compress = rotateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            if (compress) {
                result = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            rotateBitmap.recycle();
            img.recycle();

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Resizes to exactly width by heigth and does not keep the aspect ratio, so 640x480 scaled to
     * 100x100 is squashed. It returns silently on an empty path, a non-positive size or an
     * undecodable file, and the caller gets no result for success or failure.
     */
    public static void scaleImageFile(String path, int width, int heigth) {
        if (TextUtils.isEmpty(path) || width <= 0 || heigth <= 0) {
            return;
        }

        Bitmap img = BitmapFactory.decodeFile(path);
        if (img == null) {
            return;
        }

        Bitmap rotateBitmap = Bitmap.createScaledBitmap(img, width, heigth, true);
        File file = new File(path);
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            rotateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            rotateBitmap.recycle();
            img.recycle();

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
