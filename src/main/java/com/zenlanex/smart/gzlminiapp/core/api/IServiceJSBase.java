package com.zenlanex.smart.gzlminiapp.core.api;

/**
 * Calls the service JS makes into native code. V is the engine's JS value type.
 */
public interface IServiceJSBase<V> {
    void onServiceLoaded();

    void invokeIDEA(String command, String params, String callbackId);

    void serviceInvoke(String name, String params, V param);
}
