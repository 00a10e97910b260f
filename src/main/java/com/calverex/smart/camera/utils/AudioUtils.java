package com.calverex.smart.camera.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * The phone's audio route and focus for the camera screens (speaker, receiver, headset; other
 * players paused while a camera plays sound).
 */
public final class AudioUtils {

    private AudioUtils() {
    }

    private static AudioManager manager(Context context) {
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Routes the camera's sound to a plugged-in headset, else to the speaker; returns the phone's
     * audio mode.
     */
    public static int getModel(Context context) {
        AudioManager am = manager(context);
        if (am == null) {
            return AudioManager.MODE_NORMAL;
        }
        if (am.isWiredHeadsetOn()) {
            changeToHeadset(context, AudioManager.MODE_NORMAL);
        } else {
            changeToSpeaker(context);
        }
        return am.getMode();
    }

    public static void choiceAudioModel(Context context, int mode) {
        AudioManager am = manager(context);
        if (am != null) {
            am.setMode(mode);
        }
    }

    public static void changeToSpeaker(Context context) {
        changeToSpeaker(context, AudioManager.MODE_NORMAL);
    }

    public static void changeToSpeaker(Context context, int mode) {
        AudioManager am = manager(context);
        if (am != null) {
            am.setMode(mode);
            am.setSpeakerphoneOn(true);
        }
    }

    public static void changeToReceiver(Context context, int mode) {
        AudioManager am = manager(context);
        if (am != null) {
            am.setMode(mode);
            am.setSpeakerphoneOn(false);
        }
    }

    public static void changeToHeadset(Context context, int mode) {
        changeToReceiver(context, mode);
    }

    public static void changeToNomal(Context context) {
        AudioManager am = manager(context);
        if (am != null) {
            am.setMode(AudioManager.MODE_NORMAL);
        }
    }

    public static void pauseMusic(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager am = manager(context);
        if (am != null) {
            am.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    public static void dispose(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager am = manager(context);
        if (am != null) {
            am.abandonAudioFocus(listener);
        }
    }
}
