// Stand-in for the family kit of the IoT cloud SDK: result callback of a member use case.
package com.calverex.smart.family.callback;

public interface IFamilyMemberDataCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMsg);
}
