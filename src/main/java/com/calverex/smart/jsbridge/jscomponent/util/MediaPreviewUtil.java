package com.calverex.smart.jsbridge.jscomponent.util;

import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.jsbridge.runtime.HybridContext;

public class MediaPreviewUtil {

    /**
     * Opens the media viewer for one url; mediaType "1" is a picture, "2" a video.
     */
    public static void previewMedia(final HybridContext context, String url, String mediaType) {
        if (context == null) {
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("message_media_url", url);
        bundle.putString("message_media_type", mediaType);
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UrlRouter.execute(UrlRouter.makeBuilder(context, "video_or_pic", bundle));
            }
        });
    }
}
