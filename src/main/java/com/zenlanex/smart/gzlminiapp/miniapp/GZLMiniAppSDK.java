/*
 * Sets the SDK up at startup. It stores the given config, which may be null, records an app-start
 * memory point, and hands the rest of initialization to an IO thread, so init returns before that
 * work ends. Fresco is then set up on the calling thread.
 */
package com.zenlanex.smart.gzlminiapp.miniapp;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.MemoryUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

/**
 * The entry of the open SDK
 **/
public final class GZLMiniAppSDK {

    private GZLMiniAppSDK() {
        // utility class
    }

    /**
     * Initialization
     *
     * @param miniAppConfig optional
     */
    public static void init(@Nullable MiniAppConfig miniAppConfig) {

        MiniAppConfig.Companion.init(miniAppConfig);

        MemoryUtil.pointAppStart();

        ThreadPoolManager.executeIOByThing(GZLMiniAppInitial::init);

        // Fresco is skipped when it is already set up, for example by the host app or by an
        // earlier call to init.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(GZLMiniAppUtil.getApplication());
        }
    }

}
