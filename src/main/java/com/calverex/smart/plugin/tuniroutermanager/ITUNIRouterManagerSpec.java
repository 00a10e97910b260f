package com.calverex.smart.plugin.tuniroutermanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouterBean;

/**
 * App pages opened by a mini program through the app's URL router. Which router names a mini
 * program may open is checked before by the container's RouterInterceptor.
 */
public interface ITUNIRouterManagerSpec {

    /**
     * 通过路由打开 App 页面
     */
    void router(@NonNull RouterBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
