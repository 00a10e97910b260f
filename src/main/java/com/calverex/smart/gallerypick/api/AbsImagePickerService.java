package com.calverex.smart.gallerypick.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.gallerypick.callback.ImagePickerCallback;

import java.util.Map;

/**
 * The picker service of the gallery module: takes a photo or video with the camera, or picks one
 * from the album, and hands back its "uri" (and "thumbnailPath" for a video) to the callback.
 */
public abstract class AbsImagePickerService extends MicroService {

    public abstract void launchCamera(Activity activity, Map<String, Object> options, ImagePickerCallback callback);

    public abstract void launchImageLibrary(Activity activity, Map<String, Object> options, ImagePickerCallback callback);

    /** Lets go of what the service holds for this activity. */
    public abstract void onResDestroy(Activity activity);
}
