/*
 * Reads the video_message_media_player flag from PackConfig, passing this module's boolean
 * resource of the same name as the default value.
 */
package com.calverex.smart.ipc.messagecenter.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.thingpackconfig.PackConfig;

public class ThingConfigUtils {

    public static boolean isSupportVideoMessageMediaPlayerByNG() {
        return PackConfig.getBoolean(
                "video_message_media_player",
                MicroContext.getApplication().getResources().getBoolean(R.bool.video_message_media_player));
    }
}
