// Stand-in for the IoT cloud SDK: ICheckAccountCallback.
package com.calverex.smart.android.user.api;

public interface ICheckAccountCallback {
    void onSuccess();

    void onError(String code, String error);
}
