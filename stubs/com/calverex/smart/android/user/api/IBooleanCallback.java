// Stand-in for the IoT cloud SDK: IBooleanCallback.
package com.calverex.smart.android.user.api;

public interface IBooleanCallback {
    void onSuccess();

    void onError(String code, String error);
}
