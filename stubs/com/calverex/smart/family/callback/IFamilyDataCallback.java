// Stand-in for the family kit of the IoT cloud SDK: result callback of a family use case.
package com.calverex.smart.family.callback;

public interface IFamilyDataCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
