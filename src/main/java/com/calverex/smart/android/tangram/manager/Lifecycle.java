package com.calverex.smart.android.tangram.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The destroy event of one page, for the config listeners registered on it. A listener added
 * after the page is destroyed is told at once.
 */
public class Lifecycle {

    private final List<LifecycleListener> listeners = new ArrayList<>();

    private boolean destroyed;

    public synchronized void addListener(LifecycleListener listener) {
        if (destroyed) {
            listener.onDestroy();
            return;
        }
        listeners.add(listener);
    }

    void onDestroy() {
        List<LifecycleListener> toTell;
        synchronized (this) {
            destroyed = true;
            toTell = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (LifecycleListener listener : toTell) {
            listener.onDestroy();
        }
    }

    public synchronized boolean isDestroyed() {
        return destroyed;
    }
}
