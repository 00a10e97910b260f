// Stand-in for the IoT cloud SDK: push registration and the account's push switches.
package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.push.PushStatusBean;
import com.calverex.smart.sdk.bean.push.PushType;

public interface IThingPush {
    void registerDevice(String token, String pushProvider, IResultCallback callback);

    void getPushStatus(IThingResultCallback<PushStatusBean> callback);

    void setPushStatus(boolean open, IThingDataCallback<Boolean> callback);

    void getPushStatusByType(PushType type, IThingDataCallback<Boolean> callback);

    void setPushStatusByType(PushType type, boolean isOpen, IThingDataCallback<Boolean> callback);

    void onDestroy();
}
