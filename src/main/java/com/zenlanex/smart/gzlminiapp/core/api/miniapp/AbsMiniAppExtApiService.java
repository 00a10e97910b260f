package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * Service that runs the ext apis registered by the host app for mini apps.
 */
public abstract class AbsMiniAppExtApiService extends MicroService {
    public abstract boolean canIUseExtApi(String apiName);

    public abstract void invokeExtApi(TUNIContext tuniContext, String apiName, @Nullable Map<String, Object> param, IGZLResultCallback<ExtApiResult> resultCallback);

    public abstract ExtApiResult invokeExtApiSync(TUNIContext tuniContext, String apiName, @Nullable Map<String, Object> param);

    public abstract void onMiniAppDestroy();

    public abstract void onMiniAppPause();

    public abstract void onMiniAppResume();
}
