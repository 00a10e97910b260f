/*
 * Exposes the build-time mini-app version string from the generated BuildConfig.
 */
package com.calverex.smart.miniapp;

public class MiniAppVersion {

    public static String getMiniAppVersion() {
       return BuildConfig.miniAppVersion;
    }
}
