package com.calverex.stencil.component.media;

import android.provider.Settings;

import com.calverex.smart.api.MicroContext;

/**
 * The sounds a push, alarm or doorbell plays, by the sound-type number the cloud sends.
 */
public enum PlayMediaEnum {
    COMMON(100, Settings.System.DEFAULT_NOTIFICATION_URI.toString()),
    SHORTBELL(12, rawMedia("shortbell")),
    LONGBELL(13, rawMedia("longbell")),
    DOORBELL(15, rawMedia("doorbell")),
    WARNBELL(17, rawMedia("thing_warnbell"));

    public final int type;
    public final String medialFile;

    PlayMediaEnum(int type, String medialFile) {
        this.type = type;
        this.medialFile = medialFile;
    }

    private static String rawMedia(String name) {
        return "android.resource://" + MicroContext.getApplication().getPackageName() + "/raw/" + name;
    }

    /**
     * The sound of a sound-type number; an unknown number plays the common sound.
     */
    public static PlayMediaEnum to(int type) {
        for (PlayMediaEnum media : values()) {
            if (media.type == type) {
                return media;
            }
        }
        return COMMON;
    }
}
