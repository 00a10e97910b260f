/*
 * Fills in a VideoBean's missing duration, thumbnail and size from a MediaMetadataRetriever and
 * the video file.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean;

import java.io.File;

public class VideoUtil {
    private static final String TAG = "VideoUtil";

    public static void putNecessaryProperty(Context context, MediaMetadataRetriever retriever, VideoBean bean) {
        try {
            // Only values that are still 0 or empty are filled, so a bean that is already complete
            // is left unchanged.
            if (bean.getDuration() == 0) {
                // Metadata duration is in milliseconds and is stored in whole seconds, e.g.
                // "65432" gives 65. An exception here leaves the duration unset.
                try {
                    bean.setDuration((int)(Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(bean.getVideoThumb().getImageUri())) {
                File mFile = new File(context.getFilesDir(), "cloud_photo_frame");
                if (!mFile.exists()) {
                    mFile.mkdirs();
                }
                File filename = new File(mFile, "IMG_" + System.currentTimeMillis() + ".jpg");
                Bitmap mBitmap = retriever.getFrameAtTime(0);
                if (mBitmap != null) {
                    ImageUtil.saveBitmapFile(mBitmap, filename.getAbsolutePath());
                    // The bitmap is only needed for the save, so it is recycled right after to
                    // free its memory.
                    if (!mBitmap.isRecycled()) {
                        mBitmap.recycle();
                    }

                    bean.getVideoThumb().setImageUri(Uri.fromFile(filename).toString());
                }
            }

            if (bean.getSize() == 0) {
                String path = Uri.parse(bean.getVideoUri()).getPath();
                File file = new File(path);
                // The file length is narrowed to int by the cast.
                bean.setSize((int) file.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
