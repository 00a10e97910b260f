/*
 * Holds the speech rate and output volume for synthesis as two public int fields with no range
 * checks, and prints both in toString.
 */
package com.tencent.ai.tvs.core.common;

import androidx.annotation.NonNull;

/**
 * TVS TTS 配置项。
 */
public class TVSTTSConfig {

    /**
     * 语速
     */
    public int speed;

    /**
     * 合成音频的音量
     */
    public int volume;

    @Override
    @NonNull
    public String toString() {
        return "TVSTTSConfig{" +
                "speed=" + speed +
                ", volume=" + volume +
                '}';
    }
}
