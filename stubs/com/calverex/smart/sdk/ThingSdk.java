// Stand-in for the IoT cloud SDK's core: init, the application, the event bus and need-login listeners.
package com.calverex.smart.sdk;

import android.app.Application;

import com.calverex.smart.android.base.provider.ApiUrlProvider;
import com.calverex.smart.android.user.api.INeedLoginWithTypeListener;

public class ThingSdk extends ThingBaseSdk {
    private static volatile INeedLoginWithTypeListener needLoginWithTypeListener;
    private static volatile ApiUrlProvider apiUrlProvider;

    public static void init(Application application) {
        setApplication(application);
    }

    public static void init(Application application, String appKey, String appSecret, String ttid, String rnVersion, ApiUrlProvider provider) {
        setApplication(application);
        apiUrlProvider = provider;
    }

    public static ApiUrlProvider getApiUrlProvider() {
        return apiUrlProvider;
    }

    public static void setOnNeedLoginWithTypeListener(INeedLoginWithTypeListener listener) {
        needLoginWithTypeListener = listener;
    }

    public static INeedLoginWithTypeListener getNeedLoginWithTypeListener() {
        return needLoginWithTypeListener;
    }

    public static void clearBaseConfig() {
    }
}
