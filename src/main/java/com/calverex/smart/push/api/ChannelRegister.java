/*
 * Turns a push channel name into the matching RegisterChannels registration call, logging every
 * request, so the app can choose which push providers are set up.
 */
package com.calverex.smart.push.api;

import com.calverex.smart.android.common.utils.L;

/**
 * For app to register channels which you want.
 */
public class ChannelRegister {

    private static final String TAG = "Push-ChannelRegister";

    /**
     * Names are matched exactly and case-sensitively. An unknown name does nothing beyond the log
     * line, "NONE" only logs at error level, and a null channel throws NullPointerException from
     * the string switch.
     */
    public static void registerChannel(String channel) {
        L.i(TAG, "registerChannel: " + channel);
        switch (channel) {
            case "ThingPush":
                RegisterChannels.registerThingPush();
                break;
            case "ThingPushAggregation":
                RegisterChannels.registerThingPushAggregation();
                break;
            case "fcm":
                RegisterChannels.registerFCM();
                break;
            case "vivo":
                RegisterChannels.registerVivo();
                break;
            case "honor":
                RegisterChannels.registerHonorPush();
                break;
            case "hw":
                RegisterChannels.registerHwPush();
                break;
            case "xiaomi":
                RegisterChannels.registerMiPush();
                break;
            case "oppo":
                RegisterChannels.registerOppo();
                break;
            case "NONE":
                L.e(TAG, "registerChannel: " + channel);
                break;
        }
    }
}
