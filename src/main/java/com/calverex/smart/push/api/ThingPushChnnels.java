/*
 * Defines the notification sound channels used for push. channelIds, channelNames and
 * medialFileTypes are parallel arrays, so index i of each describes the same channel, and
 * transferSound maps a raw sound path to one of the type numbers. channelNames is filled from
 * string resources during class initialization, so MicroContext.getApplication() must already
 * return the application when this class is first touched.
 */
package com.calverex.smart.push.api;

import com.calverex.smart.api.MicroContext;

public class ThingPushChnnels {

    /**
     * Built at class load by reversing a literal, and prepended to every entry of channelIds.
     */
    public final static String CHANNEL_PREFIX = new StringBuilder("ayut").reverse().toString();

    // 通知铃声类型：普通
    public final static int CHANNEL_SOUND_DEFAULT_NUM = 100;
    // 通知铃声类型：清脆
    public final static int CHANNEL_SOUND_SHORTBELL_NUM = 12;
    // 通知铃声类型：柔和
    public final static int CHANNEL_SOUND_LONGBELL_NUM = 13;
    // 通知铃声类型：门铃
    public final static int CHANNEL_SOUND_DOORBELL_NUM = 15;
    // 通知铃声类型：报警
    public final static int CHANNEL_SOUND_WARNBELL_NUM = 17;

    // 通知铃声：清脆
    public final static String CHANNEL_SOUND_SHORTBELL_FILE = "/raw/shortbell";
    // 通知铃声：柔和
    public final static String CHANNEL_SOUND_LONGBELL_FILE = "/raw/longbell";
    // 通知铃声：门铃
    public final static String CHANNEL_SOUND_DOORBELL_FILE = "/raw/doorbell";
    // 通知铃声：告警
    public final static String CHANNEL_SOUND_WARNBELL_FILE = "/raw/thing_warnbell";

    // 兼容老版本
    public final static String CHANNEL_SOUND_WARNBELL_FILE_OLD
            = "/raw/thing_warnbell".replace("thing", new StringBuilder("yt").reverse().toString());

    // 推送通知铃声类型数组
    public final static String[] channelIds = {
            CHANNEL_PREFIX + "_common",
            CHANNEL_PREFIX + "_shortbell",
            CHANNEL_PREFIX + "_longbell",
            CHANNEL_PREFIX + "_doorbell",
            CHANNEL_PREFIX + "_warnbell"
    };

    // 推送通知铃声名称数组
    public final static String[] channelNames = {
            MicroContext.getApplication().getString(R.string.push_channel_common),
            MicroContext.getApplication().getString(R.string.push_channel_shortbell),
            MicroContext.getApplication().getString(R.string.push_channel_longbell),
            MicroContext.getApplication().getString(R.string.push_channel_doorbell),
            MicroContext.getApplication().getString(R.string.push_channel_warnbell)
    };

    // channelId 与 MediaFileTypes 的映射关系
    public final static int[] medialFileTypes = {
            CHANNEL_SOUND_DEFAULT_NUM,
            CHANNEL_SOUND_SHORTBELL_NUM,
            CHANNEL_SOUND_LONGBELL_NUM,
            CHANNEL_SOUND_DOORBELL_NUM,
            CHANNEL_SOUND_WARNBELL_NUM
    };

    /**
     * Maps a sound path to its type number: "/raw/doorbell" gives 15, while an unknown path gives
     * 1, which is not among medialFileTypes. A null path throws NullPointerException from the
     * string switch.
     */
    public static int transferSound(String soundPath) {
        int result = 1;
        switch (soundPath) {
            case CHANNEL_SOUND_SHORTBELL_FILE:
                result = CHANNEL_SOUND_SHORTBELL_NUM;
                break;
            case CHANNEL_SOUND_LONGBELL_FILE:
                result = CHANNEL_SOUND_LONGBELL_NUM;
                break;
            case CHANNEL_SOUND_DOORBELL_FILE:
                result = CHANNEL_SOUND_DOORBELL_NUM;
                break;
            case CHANNEL_SOUND_WARNBELL_FILE:
                result = CHANNEL_SOUND_WARNBELL_NUM;
                break;
            default:
                result = 1;
                break;
        }
        // Checked after the switch because the old path is computed by a method call rather than
        // being a compile-time constant, so it cannot be a case label; it maps to the same type as
        // the current warning bell.
        if (CHANNEL_SOUND_WARNBELL_FILE_OLD.equals(soundPath)) {
            result = CHANNEL_SOUND_WARNBELL_NUM;
        }
        return result;
    }
}
