/*
 * Contract for the three AISpeech operations behind TVSAISpeech: list a bot's speech options, read
 * a device's current speech, and set it. Results and errors go to the supplied callback instead of
 * being returned.
 */
package com.tencent.ai.tvs.aispeech.api;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.core.common.TVSAISpeechItem;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSTTSConfig;

import java.util.ArrayList;

public interface AISpeechApi {
    void getBotAISpeechOption(String productID, @NonNull TVSCallback1<ArrayList<TVSAISpeechItem>> callback);

    void getDeviceAISpeech(String productID, String dsn, @NonNull TVSCallback1<TVSAISpeechItem> callback);

    void setDeviceAISpeech(String productID, String dsn, String speechID, TVSTTSConfig ttsConfig, @NonNull TVSCallback callback);
}
