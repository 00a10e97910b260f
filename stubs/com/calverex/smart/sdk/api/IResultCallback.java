// Stand-in for the IoT cloud SDK: IResultCallback.
package com.calverex.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
