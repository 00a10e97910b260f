package com.calverex.smart.message.base.bean.result;

import androidx.lifecycle.MutableLiveData;

/**
 * What a request posts: its data (t) and its state.
 */
public class Result<T> {
    public final MutableLiveData<NetworkState> networkState;
    public final MutableLiveData<T> t;

    public Result(MutableLiveData<NetworkState> networkState, MutableLiveData<T> t) {
        this.networkState = networkState;
        this.t = t;
    }
}
