// Stand-in for the camera SDK's answer to a data point asked of the device itself.
package com.calverex.smart.android.camera.sdk.callback;

public interface IQueryDpsCallback<T> {
    void onQueryDpsSuccess(String devId, T value);

    void onQueryDpsFail(String devId, String errorCode, String error);
}
