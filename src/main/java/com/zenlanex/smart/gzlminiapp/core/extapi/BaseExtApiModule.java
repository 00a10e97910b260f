/*
 * Abstract base for extension API modules. Subclasses must supply a synchronous call that returns
 * a non-null ExtApiResult and an asynchronous call that reports through a callback. Both take a
 * possibly null argument map. The three mini app lifecycle hooks get empty bodies, so a subclass
 * overrides only the ones it needs.
 */
package com.zenlanex.smart.gzlminiapp.core.extapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.ExtApiResult;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.IExtApiMiniAppLifeCycle;

import java.util.Map;

/**
 * 扩展 API 基类。
 */
public abstract class BaseExtApiModule implements IExtApiMiniAppLifeCycle {

    /**
     * 同步执行 API 的调用
     */
    @WorkerThread
    public abstract @NonNull
    ExtApiResult invokeSync(@Nullable Map<String, Object> map);

    /**
     * 异步执行 API 的调用
     */
    @WorkerThread
    public abstract void invoke(@Nullable Map<String, Object> map, IGZLResultCallback<ExtApiResult> iResultCallback);

    @Override
    @WorkerThread
    public void onMiniAppResume() {
    }

    @Override
    @WorkerThread
    public void onMiniAppPause() {

    }

    @Override
    @WorkerThread
    public void onMiniAppDestroy() {

    }
}
