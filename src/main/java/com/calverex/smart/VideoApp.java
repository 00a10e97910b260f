/*
 * Maps a route name to an activity class through a static map and starts that activity. The single
 * registered route, video_or_pic, leads to VideoActivity, which is handled separately: gotoVideo
 * reads a media type and URL from the extras and asks VideoActivity for the intent. Any other
 * mapped class is started directly with the extras, and for a result when requestCode is positive
 * and the context is an Activity.
 */
package com.calverex.smart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.video.activity.VideoActivity;
import com.calverex.smart.video.bean.MediaType;

import java.util.HashMap;
import java.util.Map;

@ThingRouter("video_or_pic")
public class VideoApp extends ModuleApp {
    private static Map<String, Class> sActivityMap = new HashMap<>();

    static {
        sActivityMap.put("video_or_pic", VideoActivity.class);
    }

    @Override
    public void route(Context context, String routeName, Bundle extras, int requestCode) {
        // An unknown route name gives null here, and the call then does nothing.
        Class<?> toActClass = sActivityMap.get(routeName);

        if (toActClass != null) {
            if (toActClass == VideoActivity.class) {
                gotoVideo(context, extras);
                return;
            }
            Intent intent = new Intent(context, toActClass);
            intent.putExtras(extras);
            if (requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }

    private void gotoVideo(Context context, Bundle extras) {
        String type = extras.getString("message_media_type");
        String url = extras.getString("message_media_url");
        // If either extra is missing or empty, nothing is started.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(url)) {
            // type must be a decimal string: "2" parses to 2, while a non-numeric value makes
            // Integer.parseInt throw NumberFormatException. requestCode plays no part on this
            // path, which always calls startActivity.
            Intent intent = VideoActivity.getVideoActivity(url, MediaType.parseInt(Integer.parseInt(type)), extras, context);
            context.startActivity(intent);
        }
    }
}
