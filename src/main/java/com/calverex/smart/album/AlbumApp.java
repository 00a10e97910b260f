/*
 * Routes the "camera_local_video_photo" path to AlbumActivity, passing the route bundle through as
 * intent extras. It picks how to launch based on the context type and request code.
 */
package com.calverex.smart.album;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.album.activity.AlbumActivity;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@Keep
@ThingRouter(AlbumApp.ACTIVITY_CAMERA_LOCAL_VIDEO_PHOTO)
public class AlbumApp extends ModuleApp {
    public static final String ACTIVITY_CAMERA_LOCAL_VIDEO_PHOTO = "camera_local_video_photo";

    private void startActivity(Context context, Bundle bundle, int requestCode) {

        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtras(bundle);
        // A result is requested only from an Activity with a positive request code; an Activity
        // with requestCode 0 or below falls through to a plain start.
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else if (context instanceof Application) {
            // An Application context has no task of its own, so the activity must start in a new
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        // Any other path is ignored, and no activity is started.
        if (TextUtils.equals(path, ACTIVITY_CAMERA_LOCAL_VIDEO_PHOTO)) {
            startActivity(context, bundle, requestCode);
        }
    }
}
