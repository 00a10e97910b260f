// Stand-in for the IoT cloud SDK: push settings kept by this machine's cloud (LocalCloud).
package com.calverex.smart.home.sdk;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingPush;
import com.calverex.smart.sdk.bean.push.PushStatusBean;
import com.calverex.smart.sdk.bean.push.PushType;

class ThingPushImpl implements IThingPush {
    private static final String ALL = "all";
    private final LocalCloud cloud = LocalCloud.get();

    private String key(String type) {
        User u = cloud.currentUser();
        return (u == null ? "" : u.getUid()) + "#" + type;
    }

    private boolean status(String type) {
        synchronized (cloud) {
            Boolean b = cloud.pushStatus.get(key(type));
            return b == null || b;
        }
    }

    @Override
    public void registerDevice(String token, String pushProvider, IResultCallback callback) {
        User u = cloud.currentUser();
        if (u == null) {
            if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
            return;
        }
        if (TextUtils.isEmpty(token)) {
            if (callback != null) callback.onError(LocalCloud.ERR_PARAM, "the push token is empty");
            return;
        }
        synchronized (cloud) {
            cloud.pushTokens.put(u.getUid() + "#" + pushProvider, token);
        }
        L.i(LocalCloud.TAG, "push token registered for " + pushProvider);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void getPushStatus(IThingResultCallback<PushStatusBean> callback) {
        if (cloud.currentUser() == null) {
            if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
            return;
        }
        PushStatusBean b = new PushStatusBean();
        b.setIsPushEnable(status(ALL) ? "1" : "0");
        if (callback != null) callback.onSuccess(b);
    }

    private void set(String type, boolean open, IThingDataCallback<Boolean> callback) {
        if (cloud.currentUser() == null) {
            if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
            return;
        }
        synchronized (cloud) {
            cloud.pushStatus.put(key(type), open);
        }
        if (callback != null) callback.onSuccess(Boolean.TRUE);
    }

    @Override
    public void setPushStatus(boolean open, IThingDataCallback<Boolean> callback) {
        set(ALL, open, callback);
    }

    @Override
    public void getPushStatusByType(PushType type, IThingDataCallback<Boolean> callback) {
        if (cloud.currentUser() == null) {
            if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
            return;
        }
        if (callback != null) callback.onSuccess(status(type.getType()));
    }

    @Override
    public void setPushStatusByType(PushType type, boolean isOpen, IThingDataCallback<Boolean> callback) {
        set(type.getType(), isOpen, callback);
    }

    @Override
    public void onDestroy() {
    }
}
