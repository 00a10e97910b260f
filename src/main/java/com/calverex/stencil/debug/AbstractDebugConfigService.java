package com.calverex.stencil.debug;

import android.content.Context;

import com.calverex.smart.android.base.provider.ApiUrlProvider;
import com.calverex.smart.api.service.MicroService;
import com.calverex.stencil.app.ApiConfig;

/**
 * The debug-settings service that debug builds may register: it chooses the cloud environment,
 * may supply its own API URL provider, an environment tag sent with requests, and whether
 * packet capture is allowed. Without a registered implementation the app runs against ONLINE.
 */
public abstract class AbstractDebugConfigService extends MicroService {

    public abstract ApiConfig.EnvConfig getEnv();

    public abstract ApiUrlProvider getApiUrlProvider(Context context);

    public abstract String getEnvTag();

    public abstract boolean isPacketCaptureEnabled();
}
