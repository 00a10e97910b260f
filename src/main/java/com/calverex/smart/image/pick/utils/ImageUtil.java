/*
 * Copies content behind a Uri into a file, writes a Bitmap to a JPEG file in the external cache
 * directory, and decodes an image file while turning it by a given orientation. The three static
 * methods work independently and share no state.
 */
package com.calverex.smart.image.pick.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtil {
    /**
     * Creates missing parent directories, then streams the resolver's input into outputFile in 8
     * KB chunks and returns the same File. If the resolver gives a null stream, the output file is
     * still opened and so ends up existing but empty. I/O errors propagate to the caller.
     */
    public static File copyTo(Uri uri, Context ctx, File outputFile) throws IOException {
        if (outputFile.getParentFile() != null && !outputFile.getParentFile().exists()) {
            outputFile.getParentFile().mkdirs();
        }
        try (InputStream is = ctx.getContentResolver().openInputStream(uri);
             OutputStream fos = new FileOutputStream(outputFile)){
            if (is != null) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                }
            }
        }
        return outputFile;
    }

    /**
     * Compresses the whole bitmap at JPEG quality 50 into memory first, then copies those bytes to
     * the file in 100 KB chunks. Exceptions are only printed, and the File is returned either way.
     */
    public static File getFile(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);

        // The name comes from the millisecond clock, so two calls in the same millisecond share
        // one name and the second overwrites the first.
        File imageFile = new File(context.getExternalCacheDir() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            imageFile.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                InputStream in = new ByteArrayInputStream(bos.toByteArray());
                byte[] buf = new byte[100 * 1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    @Nullable
    public static Bitmap getPortraitImage(String path, int rectOrientation) {
        int rotate = 0;
        switch (rectOrientation) {
            case 0:
                rotate = 0;
                break;
            case 90:
                rotate = 90;
                break;
            case 180:
                rotate = 180;
                break;
            case 270:
                rotate = -90;
                break;
            default:
                break;
        }
        BufferedInputStream bos = null;
        try {
            bos = new BufferedInputStream(new FileInputStream(path));
            BitmapFactory.Options de = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeStream(bos, null, de);
            bos.close();
            if (bitmap != null) {
                if (rotate != 0) {
                    Matrix m = new Matrix();
                    m.setRotate(rotate);
                    // A 400x300 bitmap turned by 90 comes out 300x400. The source is recycled
                    // after the copy, so only the turned bitmap stays in use.
                    Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), m, false);
                    bitmap.recycle();
                    bitmap = bitmap1;
                }
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
