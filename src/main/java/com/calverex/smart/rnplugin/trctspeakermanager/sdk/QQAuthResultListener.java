package com.calverex.smart.rnplugin.trctspeakermanager.sdk;

import java.util.Map;

/**
 * Results of the QQ Music authorisation of a speaker, with the map the RN panel receives.
 */
public interface QQAuthResultListener {
    void onResult(boolean isSuccess, Map<String, Object> params);

    void onUnbind(boolean isSuccess, Map<String, Object> params);
}
