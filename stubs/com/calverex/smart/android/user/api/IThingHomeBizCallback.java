// Stand-in for the IoT cloud SDK: IThingHomeBizCallback.
package com.calverex.smart.android.user.api;

public interface IThingHomeBizCallback<T> {
    void onSuccess(T result);

    void onError(String code, String error);
}
