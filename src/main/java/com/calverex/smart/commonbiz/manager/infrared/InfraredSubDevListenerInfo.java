/*
 * Keeps a duplicate-free list of display-settings listeners and passes change and removal events
 * on to each one. The CopyOnWriteArrayList lets listeners be added or removed during a
 * notification without disturbing the loop. Each listener call is wrapped, so an exception from
 * one is logged and the rest still run.
 */
package com.calverex.smart.commonbiz.manager.infrared;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.api.infrared.OnInfraredSubDevDisplaySettingsListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listener info for {@link OnInfraredSubDevDisplaySettingsListener}.
 */
public class InfraredSubDevListenerInfo {
    private static final String TAG = "InfraredSubDevListenerInfo";
    private final List<OnInfraredSubDevDisplaySettingsListener> mListeners = new CopyOnWriteArrayList<>();

    public final void addInfraredSubDevDisplayChangeListener(OnInfraredSubDevDisplaySettingsListener listener) {
        if (listener != null) {
            // The contains check keeps one entry per listener, and null listeners are ignored.
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public final void clearInfraredSubDevDisplayChangeListener() {
        mListeners.clear();
    }

    public final void notifyInfraredSubDevDisplaySettingsChanged(Long homeId, String gwId, Boolean isShowInTop) {
        // Iterates a snapshot, so a listener added during this loop is notified only from the next
        // event.
        for (OnInfraredSubDevDisplaySettingsListener listener : mListeners) {
            if (listener != null) {
                try {
                    listener.onDisplaySettingsChanged(homeId, gwId, isShowInTop);
                } catch (Exception e) {
                    L.e(TAG, e.getMessage(), e);
                }
            }
        }
    }

    public final void notifyInfraredSubDevDisplaySettingsRemoved(Long homeId, String gwId) {
        for (OnInfraredSubDevDisplaySettingsListener listener : mListeners) {
            if (listener != null) {
                try {
                    listener.onDisplaySettingsRemoved(homeId, gwId);
                } catch (Exception e) {
                    L.e(TAG, e.getMessage(), e);
                }
            }
        }
    }

    public final void removeInfraredSubDevDisplayChangeListener(OnInfraredSubDevDisplaySettingsListener listener) {
        if (listener == null) {
            return;
        }

        // Removing a listener that is not registered changes nothing.
        mListeners.remove(listener);
    }
}
