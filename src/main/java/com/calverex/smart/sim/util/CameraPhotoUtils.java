package com.calverex.smart.sim.util;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.calverex.commonFileProvider.ThingUniFileProvider;

import java.io.File;

/**
 * Takes a photo (request 34) or a video (request 35) with the phone's camera for the certification
 * page, into a file of the app's cache that the page then uploads.
 */
public class CameraPhotoUtils {
    public static final int REQUEST_PHOTO = 34;
    public static final int REQUEST_VIDEO = 35;

    public static String getPicFilename(Context context, boolean isVideo) {
        return new File(context.getCacheDir(), isVideo ? "certification.mp4" : "certification.jpg").getAbsolutePath();
    }

    public static void openCamera(Fragment fragment, boolean isVideo) {
        Context context = fragment.requireContext();
        Intent intent = new Intent(isVideo ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                ThingUniFileProvider.getUriForFileWithDefaultAuthor(context, new File(getPicFilename(context, isVideo))));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, isVideo ? REQUEST_VIDEO : REQUEST_PHOTO);
    }
}
