/*
 * Builds resource URIs for sound files and hands playback to PlayMediaService. playMedia passes
 * the path and a shake flag to that service as intent extras.
 */
package com.calverex.smart.pushcenter.utils.media;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.common.utils.L;
import com.calverex.stencil.component.media.PlayMediaService;

public class PCenterMediaUtils {

    /**
     * 获取音频文件路径
     * android.resource://包名/音频资源id
     */
    public static String getMediaPath(String packageName, int mediaId) {
      return "android.resource://" + packageName + "/" + mediaId;
    }

    public static void playMedia(Context mContext, boolean isShake, String mediaPath) {
        Intent intent = new Intent(mContext, PlayMediaService.class);
        L.d("playMedia", "mediaPath:" + mediaPath);
        // A null path is sent as an empty string, and the shake flag as the int 1 or 0 rather than
        // a boolean.
        intent.putExtra("INTENT_MEDIA_PLAY", mediaPath == null ? "" : mediaPath);
        intent.putExtra("INTENT_MEDIA_SHAKE", isShake ? 1 : 0);
        mContext.startService(intent);
    }
}
