/*
 * Wraps another Lifecycle and forwards every call to it. Observers are added and removed on the
 * main thread: a call made there goes straight through, and a call from any other thread is posted
 * to the UI executor. Because of that, a call from a background thread returns before the observer
 * is attached or detached. If no lifecycle was supplied, add and remove do nothing and the state
 * reads as DESTROYED.
 */
package com.calverex.smart.basic.wrapper.lifecycle;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;

public class ThingWrapperLifecycle extends Lifecycle {
    private Lifecycle mLifecycle;

    public ThingWrapperLifecycle(Lifecycle lifecycle) {
        mLifecycle = lifecycle;
    }

    /**
     * Tells the main thread apart by comparing the current thread with the main Looper's thread,
     * not by checking for a Looper on the current thread.
     */
    private boolean isUiThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    @Override
    public void addObserver(@NonNull LifecycleObserver observer) {
        if (mLifecycle == null) {
            return;
        }

        if (isUiThread()) {
            mLifecycle.addObserver(observer);
        } else {
            // The observer is captured and registered later on the UI thread, so getCurrentState
            // or removeObserver called right after this may run before the add happens.
            ThreadEnv.ui().execute(new Runnable() {
                @Override
                public void run() {
                    mLifecycle.addObserver(observer);
                }
            });
        }
    }

    @NonNull
    @Override
    public State getCurrentState() {
        // With no wrapped lifecycle, DESTROYED tells callers that no lifecycle events will ever
        // arrive.
        if (mLifecycle == null) {
            return State.DESTROYED;
        }
        return mLifecycle.getCurrentState();
    }

    @Override
    public void removeObserver(@NonNull LifecycleObserver observer) {
        if (mLifecycle == null) {
            return;
        }

        if (isUiThread()) {
            mLifecycle.removeObserver(observer);
        } else {
            // This posts the removal just as addObserver posts the add, so an add and a remove
            // from the same background thread reach the wrapped lifecycle in the order they were
            // posted.
            ThreadEnv.ui().execute(new Runnable() {
                @Override
                public void run() {
                    mLifecycle.removeObserver(observer);
                }
            });
        }
    }
}
