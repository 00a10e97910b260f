package com.calverex.smart.rnplugin.rnpluginapi;

import com.facebook.react.modules.systeminfo.ReactNativeVersion;

import java.util.Map;

/**
 * The React Native version the app's panels run on ("0.76.5"), reported to the cloud with the
 * app version.
 */
public class RNAPIUtil {

    private RNAPIUtil() {
    }

    public static String getAPPRNVersion() {
        Map<String, Object> version = ReactNativeVersion.VERSION;
        return version.get("major") + "." + version.get("minor") + "." + version.get("patch");
    }
}
