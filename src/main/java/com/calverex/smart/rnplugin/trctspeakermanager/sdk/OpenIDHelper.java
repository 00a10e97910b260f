package com.calverex.smart.rnplugin.trctspeakermanager.sdk;

/**
 * Keys of QQ Music's OpenID authorisation: QQ Music's public key, set by the speaker manager's
 * init.
 */
public final class OpenIDHelper {
    public static String QQ_MUSIC_PUBLIC_KEY = "";

    private OpenIDHelper() {
    }
}
