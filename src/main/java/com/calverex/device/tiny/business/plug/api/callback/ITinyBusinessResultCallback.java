package com.calverex.device.tiny.business.plug.api.callback;

public interface ITinyBusinessResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMsg);
}
