package com.calverex.smart.ipc.panel.api.base.basemvp.livedata;

import androidx.lifecycle.Observer;

/** Observes one event key of a model and hands each value on with its key. */
public class LiveDataObserver<T> implements Observer<Object> {

    public interface OnObserverChanged {
        void onObserverChanged(String key, Object value, LiveDataObserver observer);
    }

    private final String key;
    private final Class<T> type;
    private final OnObserverChanged listener;

    public LiveDataObserver(String key, Class<T> type, OnObserverChanged listener) {
        this.key = key;
        this.type = type;
        this.listener = listener;
    }

    public String getKey() {
        return key;
    }

    public Class<T> getType() {
        return type;
    }

    @Override
    public void onChanged(Object value) {
        listener.onObserverChanged(key, value, this);
    }
}
