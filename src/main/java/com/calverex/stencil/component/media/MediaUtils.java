package com.calverex.stencil.component.media;

import android.content.Context;
import android.content.Intent;

/**
 * Plays and stops sounds through {@link PlayMediaService}.
 */
public class MediaUtils {

    public static void playMedia(Context context, boolean isShake, PlayMediaEnum media) {
        playMedia(context, isShake, false, media);
    }

    public static void playMedia(Context context, boolean isShake, boolean isLoop, PlayMediaEnum media) {
        playMedia(context, isShake, isLoop, new long[]{0, 1000}, false, media);
    }

    public static void playMedia(Context context, boolean isShake, boolean isLoop, long[] pattern,
                                 boolean isShakeLoop, PlayMediaEnum media) {
        Intent intent = new Intent(context, PlayMediaService.class);
        intent.putExtra(PlayMediaService.INTENT_MEDIA_PLAY, media.medialFile);
        intent.putExtra(PlayMediaService.INTENT_MEDIA_SHAKE, isShake ? 1 : 0);
        intent.putExtra(PlayMediaService.INTENT_MEDIA_LOOP, isLoop);
        intent.putExtra(PlayMediaService.INTENT_MEDIA_SHAKE_LOOP, isShakeLoop);
        intent.putExtra(PlayMediaService.INTENT_MEDIA_PATTERN, pattern);
        context.startService(intent);
    }

    public static void stopMedia(Context context) {
        context.stopService(new Intent(context, PlayMediaService.class));
    }
}
