/*
 * Channel for calling named APIs as strings, either asynchronously with a callback or
 * synchronously with a returned string, plus plugin constants and event registration.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;

public interface IApiChannel {

    void getPluginConstants(IGZLSuccessFailCallback<String> resultCallback);

    /**
     * Results arrive through apiResultCallback; callbackId may be null, while universalApiSync
     * takes the same first four arguments and returns its result directly.
     */
    void universalApi(String apiName, String apiType, String from, String universalData, @Nullable String callbackId, IApiResultCallback<String> apiResultCallback);

    String universalApiSync(String apiName, String apiType, String from, String universalData);

    void registerEventChannel();

    void unregisterEventChannel();
}
