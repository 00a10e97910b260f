/*
 * Moves bitmaps between memory and files. One helper compresses a bitmap to JPEG and writes it to
 * a new file in the app's external cache directory. The other decodes an image file and turns it
 * upright by a given orientation. Neither throws: the writer prints the stack trace and still
 * returns its file, and the reader returns null.
 */
package com.calverex.smart.gallery.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {
    /**
     * Compresses at JPEG quality 50 into memory, then copies those bytes into the file through a
     * 100 KB buffer. The file is named from the current millisecond time, for example
     * IMG_1700000000000.jpg. The File object is returned even when creating or writing it failed,
     * so the result alone does not show whether it holds data.
     */
    public static File getFile(Context context, Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        InputStream is = new ByteArrayInputStream(baos.toByteArray());
        File file = new File(context.getExternalCacheDir() + File.separator + "IMG_"
                + System.currentTimeMillis() + ".jpg");
        try {
            file.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                byte[] buffer = new byte[102400];
                int count = 0;
                while ((count = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Maps orientation degrees to a rotation: 90 and 180 pass through unchanged, and 270 becomes
     * -90, the same turn made counterclockwise. Any other value, 0 included, leaves the image as
     * decoded. Returns null when the file cannot be opened or decoded, or when any step throws.
     */
    @Nullable
    public static Bitmap getPortraitImage(String filePath, int orientation) {
        // rotation in degrees applied to the decoded bitmap
        int rotation;
        switch (orientation) {
            case 90:
                rotation = 90;
                break;
            case 180:
                rotation = 180;
                break;
            case 270:
                rotation = -90;
                break;
            default:
                rotation = 0;
                break;
        }
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(filePath));
            BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
            Bitmap cameraBitmap = BitmapFactory.decodeStream(bis, null, bitmapFactoryOptions);
            // The stream is closed as soon as decoding ends; the finally block closes it again,
            // which has no further effect on a closed stream.
            bis.close();
            if (cameraBitmap == null) {
                return null;
            }
            if (rotation != 0) {
                Matrix rotationMatrix = new Matrix();
                rotationMatrix.setRotate(rotation);
                // For a 90-degree turn the width and height swap, so a 4000x3000 decode becomes
                // 3000x4000. The source is recycled right after, so only the rotated copy keeps
                // pixel memory.
                Bitmap rotatedBitmap = Bitmap.createBitmap(cameraBitmap, 0, 0, cameraBitmap.getWidth(), cameraBitmap.getHeight(), rotationMatrix, false);
                cameraBitmap.recycle();
                cameraBitmap = rotatedBitmap;
            }
            return cameraBitmap;
        } catch (Exception e) {
            return null;
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
