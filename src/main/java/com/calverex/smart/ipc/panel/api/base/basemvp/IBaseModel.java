package com.calverex.smart.ipc.panel.api.base.basemvp;

import androidx.lifecycle.LiveData;

/** A camera screen's model: follows the screen's life and hands its events on by key. */
public interface IBaseModel {

    void onResume();

    void onPause();

    void onDestroy();

    /** The events the model sends under this key. */
    LiveData<Object> getLiveData(String key);
}
