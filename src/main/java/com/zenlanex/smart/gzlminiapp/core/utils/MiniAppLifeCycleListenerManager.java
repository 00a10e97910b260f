package com.zenlanex.smart.gzlminiapp.core.utils;

import android.os.Bundle;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the registered mini app lifecycle listeners and tells each of them every step.
 */
public class MiniAppLifeCycleListenerManager {
    private static final MiniAppLifeCycleListenerManager INSTANCE = new MiniAppLifeCycleListenerManager();

    private final CopyOnWriteArrayList<MiniAppLifeCycleListener> listeners = new CopyOnWriteArrayList<>();

    private MiniAppLifeCycleListenerManager() {
    }

    public static MiniAppLifeCycleListenerManager getInstance() {
        return INSTANCE;
    }

    public void registerLifeCycleListener(MiniAppLifeCycleListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void unregisterLifeCycle(MiniAppLifeCycleListener listener) {
        listeners.remove(listener);
    }

    public void willOpenMiniApp(String miniAppId, Bundle bundle) {
        for (MiniAppLifeCycleListener listener : listeners) {
            listener.willOpenMiniApp(miniAppId, bundle);
        }
    }

    public void didOpenMiniAppSuccess(String miniAppId, Bundle bundle) {
        for (MiniAppLifeCycleListener listener : listeners) {
            listener.didOpenMiniAppSuccess(miniAppId, bundle);
        }
    }

    public void didOpenMiniAppFail(String miniAppId, Bundle bundle, String errorCode, String errorMsg) {
        for (MiniAppLifeCycleListener listener : listeners) {
            listener.didOpenMiniAppFail(miniAppId, bundle, errorCode, errorMsg);
        }
    }

    public void willShowMiniApp(String miniAppId, Bundle bundle) {
        for (MiniAppLifeCycleListener listener : listeners) {
            listener.willShowMiniApp(miniAppId, bundle);
        }
    }

    public void willHiddenMiniApp(String miniAppId, Bundle bundle) {
        for (MiniAppLifeCycleListener listener : listeners) {
            listener.willHiddenMiniApp(miniAppId, bundle);
        }
    }

    public void willCloseMiniApp(String miniAppId, Bundle bundle) {
        for (MiniAppLifeCycleListener listener : listeners) {
            listener.willCloseMiniApp(miniAppId, bundle);
        }
    }
}
