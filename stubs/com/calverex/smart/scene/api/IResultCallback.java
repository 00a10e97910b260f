// Stand-in for the IoT cloud SDK's scene kit: the answer of a scene call.
package com.calverex.smart.scene.api;

public interface IResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
