package com.calverex.smart.ipc.panel.api.base.basemvp;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/** Base of the models: one LiveData per event key, which the presenter observes. */
public abstract class BaseModel implements IBaseModel {

    private final Map<String, MutableLiveData<Object>> liveData = new HashMap<>();

    @Override
    public synchronized LiveData<Object> getLiveData(String key) {
        MutableLiveData<Object> data = liveData.get(key);
        if (data == null) {
            data = new MutableLiveData<>();
            liveData.put(key, data);
        }
        return data;
    }

    /** Sends a value under the key; from another thread it is posted to the main thread. */
    public void sendLiveData(String key, Object value) {
        MutableLiveData<Object> data = (MutableLiveData<Object>) getLiveData(key);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }

    /** Work that hands its value on when it has it. */
    public <T> com.calverex.smart.asynclib.Async<T> action(com.calverex.smart.asynclib.rx.Attaches.Promise<T> promise) {
        return com.calverex.smart.asynclib.Async.action(promise);
    }

    /** Work that answers its value when run in the background. */
    public <T> com.calverex.smart.asynclib.Async<T> action(com.calverex.smart.asynclib.rx.functions.Call<T> call) {
        return com.calverex.smart.asynclib.Async.action(call);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
