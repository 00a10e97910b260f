/*
 * Fresco postprocessor that rotates a decoded image by a given orientation in degrees. When the
 * orientation is positive, process reads the image from its content uri twice. The first read gets
 * only the bounds; the second decodes at a sample size close to the pipeline's bitmap, and that
 * decode is rotated with a Matrix. Otherwise, or when decoding fails or throws, the source bitmap
 * is copied unchanged into a new bitmap of the same size. The postprocessor cache key is built
 * from the uri string alone.
 */
package com.calverex.smart.gallery.imageprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.nativecode.Bitmaps;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.Postprocessor;
import com.calverex.smart.api.MicroContext;

import java.io.BufferedInputStream;
import java.io.File;

public class ImageRotateProcessor implements Postprocessor {

    private final Uri mUri;
    /**
     * Created lazily from the uri; stays null, and null is returned, when the uri is null or its
     * string is empty.
     */
    private CacheKey mCacheKey;
    /**
     * Rotation in degrees; 90 and 180 are used as given, 270 becomes -90, other positive values
     * are used as given, and zero or negative values skip rotation.
     */
    private final int mOrientation;

    public ImageRotateProcessor(Uri uri, int orientation) {
        mUri = uri;
        mOrientation = orientation;
    }

    private int getImageOrientation(String path) {
        if (TextUtils.isEmpty(path) || !(path.toLowerCase().endsWith("jpg") || path.endsWith("jpeg"))) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
        File file = new File(path);
        if (!file.exists()) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            return exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (Exception e) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    @Override
    public String getName() {
        return "ImageRotate";
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        if (mCacheKey == null && mUri != null && !TextUtils.isEmpty(mUri.toString())) {
            mCacheKey = new SimpleCacheKey(mUri.toString());
        }
        return mCacheKey;
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        Bitmap.Config sourceConfig = sourceBitmap.getConfig();
        // The destination matches the source size and config, falling back to the pipeline's
        // default config when the source reports none; it is what every unrotated result returns.
        CloseableReference<Bitmap> destBitmapRef = bitmapFactory.createBitmapInternal(
                sourceBitmap.getWidth(),
                sourceBitmap.getHeight(),
                sourceConfig != null ? sourceConfig : BasePostprocessor.FALLBACK_BITMAP_CONFIGURATION);
        BufferedInputStream inputStream = null;
        try {
            if (mOrientation > 0) {
                BitmapFactory.Options option = new BitmapFactory.Options();
                // The first pass decodes bounds only, so outWidth and outHeight give the full
                // stored image size without allocating pixels.
                option.inJustDecodeBounds = true;
                inputStream = new BufferedInputStream(MicroContext.getApplication().getContentResolver().openInputStream(mUri));
                Bitmap bm = BitmapFactory.decodeStream(inputStream, null, option);
                if (bm != null) {
                    bm.recycle();
                }
                inputStream.close();
                int bitmapWidth = option.outWidth;
                int bitmapHeight = option.outHeight;
                int degree = mOrientation;
                switch (mOrientation) {
                    case 90: {
                        degree = 90;
                        break;
                    }
                    case 180: {
                        degree = 180;
                        break;
                    }
                    case 270: {
                        // a 270 degree turn is applied as a counter-clockwise quarter turn
                        degree = -90;
                        break;
                    }
                    default: {

                    }
                }
                // The sample size is the integer ratio between the stored size and the pipeline's
                // bitmap on the larger axis. For example, a 4000x3000 file with a 1000x750 source
                // gives max(4, 4) = 4, so the second decode is close to the displayed size. A
                // ratio below 1 gives 0, which BitmapFactory treats as 1.
                option.inSampleSize = Math.max(bitmapWidth / sourceBitmap.getWidth(), bitmapHeight / sourceBitmap.getHeight());
                option.outWidth = sourceBitmap.getWidth();
                option.outHeight = sourceBitmap.getHeight();
                option.inJustDecodeBounds = false;
                // The stream is reopened because the bounds pass consumed the first one.
                inputStream = new BufferedInputStream(MicroContext.getApplication().getContentResolver().openInputStream(mUri));
                bm = BitmapFactory.decodeStream(inputStream, null, option);
                inputStream.close();
                // A failed decode falls back to copying the unrotated source.
                if (bm == null) {
                    Bitmaps.copyBitmap(destBitmapRef.get(), sourceBitmap);
                    return CloseableReference.cloneOrNull(destBitmapRef);
                } else {
                    Bitmap retBm = null;
                    Matrix matrix = new Matrix();
                    matrix.setRotate(degree);
                    // createBitmap applies the rotation and sizes the output to the rotated
                    // bounds, so with 90 or -90 the width and height swap.
                    retBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
                    // The rotated bitmap is wrapped in a pipeline-managed reference, and the now
                    // unused same-size destination is closed before being replaced.
                    CloseableReference<Bitmap> rotatedBitmapRef = bitmapFactory.createBitmap(retBm);
                    CloseableReference.closeSafely(destBitmapRef);
                    destBitmapRef = rotatedBitmapRef;
                    bm.recycle();
                    bm.recycle();
                    return CloseableReference.cloneOrNull(destBitmapRef);
                }
            } else {
                Bitmaps.copyBitmap(destBitmapRef.get(), sourceBitmap);
                return CloseableReference.cloneOrNull(destBitmapRef);
            }
        } catch (Exception e) {
            // On any exception the unrotated source is copied into the destination and returned.
            Bitmaps.copyBitmap(destBitmapRef.get(), sourceBitmap);
            return CloseableReference.cloneOrNull(destBitmapRef);
        } finally {
            // Closes the local reference on every path; each return hands back a clone taken
            // before this runs, so the caller's reference stays valid.
            CloseableReference.closeSafely(destBitmapRef);
            try {
                // A stream can still be open here if an exception was thrown between opening and
                // closing it.
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
