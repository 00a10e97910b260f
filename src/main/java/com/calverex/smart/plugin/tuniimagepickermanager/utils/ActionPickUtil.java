package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calverex.smart.plugin.tuniimagepickermanager.bean.ActionPickResultBean;

import java.util.ArrayList;
import java.util.List;

/** Reads the system picker's answer (one URI, or several in the clip data) into images and videos. */
public class ActionPickUtil {

    public static ActionPickResultBean getActionPickResult(Context context, Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ActionPickResultBean result = new ActionPickResultBean();
        for (Uri uri : uris) {
            // A media-store URI without a known type tells its kind by its path (.../video/media/N).
            String type = context.getContentResolver().getType(uri);
            boolean video = type != null ? type.startsWith("video/") : uri.getPathSegments().contains("video");
            if (video) {
                result.videoUriList.add(uri);
            } else {
                result.imageUriList.add(uri);
            }
        }
        return result;
    }
}
