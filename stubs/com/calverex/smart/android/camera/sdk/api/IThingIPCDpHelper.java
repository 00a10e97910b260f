// Stand-in for the camera SDK's data point helper of one camera (publish by code, read values).
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingIPCDpHelper {
    void publishDps(String dpCode, Object value, IResultCallback callback);

    <T> T getCurrentValue(String dpCode, Class<T> tClass);

    boolean isSupport(String dpCode);

    void onDestroy();
}
