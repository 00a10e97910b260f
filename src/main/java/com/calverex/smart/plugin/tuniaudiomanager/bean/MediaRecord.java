package com.calverex.smart.plugin.tuniaudiomanager.bean;

import android.media.MediaPlayer;

/**
 * The player of one inner audio context.
 */
public class MediaRecord {
    public String contextId;
    public MediaPlayer mediaPlayer;

    public MediaRecord(String contextId, MediaPlayer mediaPlayer) {
        this.contextId = contextId;
        this.mediaPlayer = mediaPlayer;
    }
}
