// Stand-in for the IoT cloud SDK: IRequestCallback.
package com.calverex.smart.sdk.api;

public interface IRequestCallback {
    void onSuccess(Object result);

    void onFailure(String code, String error);
}
