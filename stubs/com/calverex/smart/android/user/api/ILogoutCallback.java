// Stand-in for the IoT cloud SDK: ILogoutCallback.
package com.calverex.smart.android.user.api;

public interface ILogoutCallback {
    void onSuccess();

    void onError(String code, String error);
}
