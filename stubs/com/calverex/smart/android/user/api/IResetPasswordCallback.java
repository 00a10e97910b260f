// Stand-in for the IoT cloud SDK: IResetPasswordCallback.
package com.calverex.smart.android.user.api;

public interface IResetPasswordCallback {
    void onSuccess();

    void onError(String code, String error);
}
