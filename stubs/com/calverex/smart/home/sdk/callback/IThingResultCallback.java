// Stand-in for the IoT cloud SDK: IThingResultCallback.
package com.calverex.smart.home.sdk.callback;

public interface IThingResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
