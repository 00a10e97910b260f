package com.tencent.ai.tvs.core.common;

import androidx.annotation.NonNull;

/**
 * One voice a speaker can speak with, and its speed and volume.
 */
public class TVSAISpeechItem {

    public String speechID;

    public String speechName;

    public String isDefaultOption;

    public TVSTTSConfig ttsConfig;

    @Override
    @NonNull
    public String toString() {
        return "TVSAISpeechItem{" +
                "speechID='" + speechID + '\'' +
                ", speechName='" + speechName + '\'' +
                ", isDefaultOption='" + isDefaultOption + '\'' +
                ", ttsConfig=" + ttsConfig +
                '}';
    }
}
