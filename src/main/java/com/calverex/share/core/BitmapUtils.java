/*
 * Turns bitmaps into compact JPEG data for sharing. bmpToByteArray can first shrink an image so
 * its long side is 80 pixels, then encodes it at quality 100 and recycles the bitmap it encoded.
 * compressBitmap lowers JPEG quality step by step until the encoded size drops under a KB limit.
 * It writes the result to a timestamped file in the external cache and decodes that file back
 * through convertFromFile. A sampled-decode helper pairs with calculateInSampleSize to load a file
 * scaled down to fit given bounds.
 */
package com.calverex.share.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class BitmapUtils {

    private static final int THUMB_MAX_SIZE = 32;

    /**
     * Length in pixels of the thumbnail's longer side when bmpToByteArray scales before encoding.
     */
    private static final int THUMB_WIDTH_HEIGHT = 80;

    private static final int WX_SINGLE_MAX_SIZE = 1024;

    private static final int WX_SINGLE_WIDTH_HEIGHT = 180;

    private static final int WB_SINGLE_MAX_SIZE = 2048;

    private static final int WB_SINGLE_WIDTH_HEIGHT = 1024;

    public BitmapUtils() {
    }

    /**
     * Bitmap转为byte数组
     * @return byte[]
     */
    public static byte[] bmpToByteArray(@NonNull Bitmap bitmap) {
        // Scaling is on by default, so this overload always yields the small thumbnail encoding.
        return bmpToByteArray(bitmap, true);
    }

    /**
     * Bitmap转为byte数组，needRecycle 为 true 时先缩放为缩略图；传入的 bitmap 总会被回收
     * @return byte[]
     */
    public static byte[] bmpToByteArray(@NonNull Bitmap bitmap, boolean needRecycle) {
        if (needRecycle) {
            int thumbWidth = 0;
            int thumbHeight = 0;
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            int scale = THUMB_WIDTH_HEIGHT;
            // The longer side becomes 80 and the other side keeps the aspect ratio through integer
            // division. A 1920x1080 image gives 80x45, since 1080*80/1920 = 45. A square image
            // takes the else branch and gives 80x80.
            if (imageWidth > imageHeight) {
                thumbWidth = scale;
                thumbHeight = imageHeight * scale / imageWidth;
            } else {
                thumbHeight = scale;
                thumbWidth = imageWidth * scale / imageHeight;
            }
            Bitmap localBitmap = Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbHeight, true);
            // createScaledBitmap may hand back the source object when no scaling is needed, and
            // recycling it then would destroy the bitmap about to be encoded.
            if (localBitmap != bitmap) {
                bitmap.recycle();
            }
            bitmap = localBitmap;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparent pixels are flattened. The bitmap is recycled
        // right after encoding, so only the returned bytes remain usable.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        bitmap.recycle();

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private static int calculateInSampleSize(@NonNull BitmapFactory.Options options, @IntRange int reqWidth,
                                             @IntRange int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: a 4000x3000 image with 1024x1024 bounds gives ceil(3000/1024) = 3 and
        // ceil(4000/1024) = 4, so the method returns 4. An image already inside the bounds keeps
        // 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = (int) Math.ceil((float)height / (float)reqHeight);
            final int halfWidth = (int) Math.ceil((float)width / (float)reqWidth);
            // Choose the largest ratio so that both dimensions fit within the requested size.
            inSampleSize = Math.max(halfHeight, halfWidth);
        }

        return inSampleSize;
    }

    /**
     * 压缩图片大小
     * @param maxSize 目标大小（KB）
     */
    public static Bitmap compressBitmap(@NonNull Context context, @NonNull Bitmap originalBitmap, int maxSize) {
        String imagePath = getImageCachePath(context);
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(imagePath);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 如果图像品质大于desSize时则对其进行品质压缩
            int options = 100;
            originalBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            final float desSize = maxSize;
            // Quality starts at 100 and drops by 4 per round (100, 96, 92, …) while the encoded
            // size in KB is still at or above maxSize. The buffer is reset before each re-encode.
            // If quality reaches 0 the loop ends even though the target was not met.
            while (baos.toByteArray().length / 1024f >= desSize) {
                options = options - 4;
                baos.reset();
                if (0 >= options) {
                    break;
                }
                originalBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }

            // The bitmap is encoded once more, straight into the cache file, at the last quality
            // the loop reached. originalBitmap itself is not recycled.
            originalBitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The result is always decoded from the path. If the file could not be opened above,
        // convertFromFile catches the failure and returns null.
        return convertFromFile(imagePath);
    }

    /**
     * 解析图片
     */
    private static Bitmap decodeSampledBitmapFromFile(@NonNull String imagePath, @IntRange int maxWidth, @IntRange int maxHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

        return bitmap;
    }

    /**
     * 从文件中加载Bitmap
     */
    public static Bitmap convertFromFile(@NonNull String imagePath) {
        Bitmap bitmap = null;
        FileInputStream inputStream = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;

            File file = new File(imagePath);
            inputStream = new FileInputStream(file);
            // Decoding goes through the file descriptor. Any I/O error is logged and the method
            // returns null, as it does when the file is not a decodable image.
            bitmap = BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * 获取图片缓存路径
     */
    private static String getImageCachePath(@NonNull Context context) {
        // The millisecond timestamp gives each call a new file, named temp<millis>.jpg, in the
        // share folder of the app's external cache directory.
        return context.getExternalCacheDir() +File.separator +"share" +File.separator +"temp" +System.currentTimeMillis() +".jpg";
    }
}
