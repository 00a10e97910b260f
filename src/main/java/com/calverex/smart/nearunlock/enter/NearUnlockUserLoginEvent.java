/*
 * Listens for module events and, on global_user_event, forwards login or logout to the
 * NearUnlockOperateManager singleton. All events are ignored when the private-cloud service is
 * present and reports that near-unlock is not supported.
 */
package com.calverex.smart.nearunlock.enter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService;
import com.calverex.smart.privatecloud.plug.api.IPlugPrivateCloud;

public class NearUnlockUserLoginEvent extends ModuleApp {

    private static final String TAG = "NearUnlockUserLoginEvent";

    /**
     * No routes are handled; this module reacts only to events.
     */
    @Override
    public void route(Context context, String method, Bundle bundle, int requestCode) {

    }

    @Override
    public void invokeEvent(String eventName, Bundle bundle) {
        IPlugPrivateCloud privateCloud = (IPlugPrivateCloud) MicroContext.findServiceByInterface(AbsPlugPrivateCloudService.class.getName());
        // A missing private-cloud service counts as supported, so processing continues.
        if (privateCloud != null && !privateCloud.supportNearUnlock()) {
            return;
        }

        L.d(TAG, "invokeEvent() called with: eventName = [" + eventName + "], bundle = [" + bundle+ "]");
        // 监听用户登录
        if (TextUtils.equals(eventName, "global_user_event")) {
            // getBoolean returns false when the "login" key is absent, so a bundle without the
            // flag is treated as a logout.
            boolean loginStatus = bundle.getBoolean("login");
            if (!loginStatus) {
                // 登出
                NearUnlockOperateManager.getInstance().onLogout();
                return;
            }
            // 用户登录
            NearUnlockOperateManager.getInstance().onLogin();
        }
    }
}
