/*
 * Preloading contract: a MiniApp can be created with or without explicit parameters, then
 * preloaded, with its status reported to a listener.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

public interface IMiniAppPreload {

    /**
     * Status codes are plain ints: 0 means not preloaded, 1 means preloading and 2 means success.
     */
    int PRELOADING = 1;

    int PRELOAD_NOT = 0;

    int PRELOAD_SUCCESS = 2;

    void preCreateMiniApp();

    void setPreloadListener(OnPreloadListener listener);

    MiniApp createMiniApp();

    MiniApp createMiniApp(String appId, String appTheme, boolean isTestInfo, int envVersion, String value);

    void preloadMiniApp(@NonNull MiniApp miniApp, @Nullable OnPreloadListener listener);

    void clearListener();

    interface OnPreloadListener {
        /**
         * 预加载完成
         */
        void onPreloadFinish(int preloadStatus);
    }
}
