package com.zenlanex.smart.gzlminiapp.open.api;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.open.callback.MiniAppResultCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * Service that opens another mini program from a running one.
 */
public abstract class AbsMiniAppBasePluginService extends MicroService {
    public abstract void navigateToMiniProgram(@NonNull TUNIContext tuniContext, String miniAppId, String path, Map<String, Object> customExtraData, String envVersion, String url, String animtion, MiniAppResultCallback resultCallback);
}
