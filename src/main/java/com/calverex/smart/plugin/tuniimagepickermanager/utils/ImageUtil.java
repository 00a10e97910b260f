/*
 * Writes a Bitmap to a new JPEG file in the app's external cache directory and returns that file.
 * The bitmap is compressed into memory first, then the bytes are streamed to disk.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImageUtil {
    //bitmap转file
    public static File getFile(Context context, Bitmap bitmap) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 50 of 100 trades image detail for a smaller file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        //创建文件
        File imageFile = new File(context.getExternalCacheDir() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            // Any failure here or in the copy is only printed, and the File object is still
            // returned, so callers may receive a path whose file is empty or absent.
            imageFile.createNewFile();
            //将bitmap转为file
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                InputStream is = new ByteArrayInputStream(baos.toByteArray());
                // The copy reads through a 100 KB buffer until read returns -1.
                byte[] buffer = new byte[1024 * 100];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageFile;
    }
}
