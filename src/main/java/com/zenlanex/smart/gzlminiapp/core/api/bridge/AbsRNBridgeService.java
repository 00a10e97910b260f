/*
 * Abstract micro-service that builds a bridge protocol between a mini app and RN from an activity
 * object and a JSHelper.
 */
package com.zenlanex.smart.gzlminiapp.core.api.bridge;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.calverex.smart.api.service.MicroService;

public abstract class AbsRNBridgeService<T, V> extends MicroService {

    /**
     * 小程序<--->RN桥接协议
     */
    @Nullable
    public abstract RNBridgeProtocol<V> getRNBridge(Object activity, JSHelper<T, V> jsHelper) throws ClassNotFoundException;
}
